/* Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore). */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Null data makes getData throw; Firestore returns null.
 */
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

    public Map<String, Object> getData() {
        return new HashMap<>(data);
    }
}
