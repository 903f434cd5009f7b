/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which needs Google's servers. A
 * small in-memory database with the members the app calls: collections of documents, filtering,
 * ordering and paging done for real, answers as play-services tasks. At the start its documents
 * come from the JSON file named by the system property firestore.data (stubs/firestore/data.json).
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        return data.get(field);
    }

    /** Maps the fields onto the class by name; fields the class lacks are skipped. */
    public <T> T toObject(Class<T> valueType) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), valueType);
    }
}
