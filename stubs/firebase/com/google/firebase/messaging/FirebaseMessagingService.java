/*
 * Stand-in for Firebase Cloud Messaging's service base class. An intent delivered to it (action
 * com.google.firebase.MESSAGING_EVENT) goes to onNewToken when it carries a "token" extra, else to
 * onMessageReceived as a RemoteMessage made from its extras.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent.getStringExtra("token");
        if (token != null) {
            onNewToken(token);
        } else {
            // Runs on the main thread within onStartCommand, unlike Firebase, which calls
            // onMessageReceived on a background thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
