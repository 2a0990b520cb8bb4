/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): an
 * in-process document store with the members this app calls. Nothing leaves the process.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    final List<Runnable> watches = new ArrayList<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    Map<String, Map<String, Object>> documents(String path) {
        Map<String, Map<String, Object>> documents = collections.get(path);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(path, documents);
        }
        return documents;
    }

    // Stores the document, then hands every listener its fresh result.
    void write(String path, String id, Map<String, Object> data) {
        documents(path).put(id, data);
        for (Runnable watch : new ArrayList<>(watches)) {
            watch.run();
        }
    }
}
