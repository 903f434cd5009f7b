/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final List<DocumentSnapshot> documents;
    private final String id;

    DocumentReference(List<DocumentSnapshot> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /** Writes a copy of the fields as this document, replacing what it held. */
    public Task<Void> set(Map<String, Object> data) {
        DocumentSnapshot snapshot = new DocumentSnapshot(id, new HashMap<>(data));
        synchronized (documents) {
            for (int i = 0; i < documents.size(); i++) {
                if (documents.get(i).getId().equals(id)) {
                    documents.set(i, snapshot);
                    return Tasks.forResult(null);
                }
            }
            documents.add(snapshot);
        }
        return Tasks.forResult(null);
    }
}
