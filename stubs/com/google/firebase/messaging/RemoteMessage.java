/*
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService): the extras
 * "from" and "body" (the notification's), the other string extras its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Only from and body are skipped here; Firebase also leaves out its reserved google.
            // and gcm. keys.
            if (!key.equals("from") && !key.equals("body") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String body = extras.getString("body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
