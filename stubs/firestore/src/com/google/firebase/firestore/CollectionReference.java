/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference extends Query {
    private final List<DocumentSnapshot> documents;

    CollectionReference() {
        this(new ArrayList<DocumentSnapshot>());
    }

    private CollectionReference(List<DocumentSnapshot> documents) {
        super(documents);
        this.documents = documents;
    }

    /** Stores a copy of the fields as a new document with a generated id. */
    public Task<Void> add(Map<String, Object> data) {
        synchronized (documents) {
            String id = String.format("%020d", documents.size() + 1);
            documents.add(new DocumentSnapshot(id, new HashMap<>(data)));
        }
        return Tasks.forResult(null);
    }
}
