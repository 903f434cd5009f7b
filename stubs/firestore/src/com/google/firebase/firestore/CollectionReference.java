/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class CollectionReference extends Query {
    private final List<DocumentSnapshot> documents;

    CollectionReference() {
        this(new ArrayList<DocumentSnapshot>());
    }

    private CollectionReference(List<DocumentSnapshot> documents) {
        super(documents);
        this.documents = documents;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }
}
