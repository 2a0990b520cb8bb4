/*
 * Receives Firebase Cloud Messaging callbacks and only writes what arrives to the debug log under
 * one tag. It logs each refreshed registration token, and for each message its sender, its data
 * map and, when the message has one, the notification body.
 */
package com.zendero.hardib.hemn_drug.FCM;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

@SuppressLint("Registered")
public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion companion = new Companion();
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "sendRegistrationTokenToServer(" + token + ")");
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages carry no notification part, so getNotification returns null and the
        // body line is skipped.
        if (notification != null) {
            Log.d(TAG, "Message Notification Body: " + notification.getBody());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
