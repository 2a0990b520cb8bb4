/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging 17, not served
 * here): the setting the app reads. No server sends anything.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    // Auto-init is on unless the app turns it off; nothing here does.
    public boolean isAutoInitEnabled() {
        return true;
    }
}
