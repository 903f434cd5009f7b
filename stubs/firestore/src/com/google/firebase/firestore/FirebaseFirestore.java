/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String data = System.getProperty("firestore.data");
            if (data != null) instance.load(data);
        }
        return instance;
    }

    private void load(String path) {
        try (Reader reader = new FileReader(path)) {
            Map<String, Map<String, Map<String, Object>>> data = new Gson().fromJson(reader,
                    new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType());
            for (Map.Entry<String, Map<String, Map<String, Object>>> collection : data.entrySet()) {
                for (Map.Entry<String, Map<String, Object>> document : collection.getValue().entrySet()) {
                    collection(collection.getKey()).document(document.getKey()).set(document.getValue());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + path, e);
        }
    }

    /** Ends this instance: the next getInstance() starts a new one with only the data file's documents. */
    public Task<Void> terminate() {
        synchronized (FirebaseFirestore.class) {
            if (instance == this) instance = null;
        }
        return Tasks.forResult(null);
    }

    public synchronized CollectionReference collection(String path) {
        CollectionReference collection = collections.get(path);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(path, collection);
        }
        return collection;
    }
}
