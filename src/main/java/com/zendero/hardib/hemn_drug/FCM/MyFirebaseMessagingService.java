package com.zendero.hardib.hemn_drug.FCM;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

@SuppressLint("Registered")
public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion companion = new Companion();
    private static final String TAG = "MyFirebaseMsgService";

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String token) {
        Log.d(TAG, new StringBuilder("sendRegistrationTokenToServer(").append(token).append(')').toString());
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder sb = new StringBuilder("From: ");
        sb.append(remoteMessage.getFrom());
        Log.d(TAG, sb.toString());
        Map<String, String> map = remoteMessage.getData();
        map.isEmpty();
        StringBuilder sb2 = new StringBuilder("Message data payload: ");
        sb2.append(remoteMessage.getData());
        Log.d(TAG, sb2.toString());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            StringBuilder sb3 = new StringBuilder("Message Notification Body: ");
            sb3.append(notification.getBody());
            Log.d(TAG, sb3.toString());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
