/* Stand-in for Firestore's DocumentReference (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String path, String id) {
        this.firestore = firestore;
        this.path = path;
        this.id = id;
    }

    /**
     * Keeps a copy of the data as Firestore returns it: whole numbers as Long, the server
     * timestamp as the time of the write.
     */
    public Task<Void> set(Map<String, Object> data) {
        Map<String, Object> stored = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            Object value = field.getValue();
            if (value == FieldValue.serverTimestamp()) {
                value = new Date();
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                value = ((Number) value).longValue();
            }
            stored.put(field.getKey(), value);
        }
        firestore.write(path, id, stored);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }
}
