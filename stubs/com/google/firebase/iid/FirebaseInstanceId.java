/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served here): one id
 * for this installation, made here, with no server behind it.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        TaskCompletionSource<InstanceIdResult> result = new TaskCompletionSource<>();
        result.setResult(() -> id);
        return result.getTask();
    }
}
