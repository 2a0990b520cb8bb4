package com.zendero.hardib.hemn_drug.FCM;

import android.annotation.SuppressLint;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

@SuppressLint("Registered")
public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion companion = new Companion();

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String token) {
        new StringBuilder("sendRegistrationTokenToServer(").append(token).append(')');
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder sb = new StringBuilder("From: ");
        sb.append(remoteMessage.getFrom());
        Map<String, String> map = remoteMessage.getData();
        map.isEmpty();
        StringBuilder sb2 = new StringBuilder("Message data payload: ");
        sb2.append(remoteMessage.getData());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            StringBuilder sb3 = new StringBuilder("Message Notification Body: ");
            sb3.append(notification.getBody());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
