/*
 * Stand-in for Firebase Cloud Messaging's client, whose servers and project keys can't be had here.
 * Only what the app calls: topics and the token are kept in this install's preferences
 * ("firebase_messaging"), and the token is made once, on first request.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }

    public Task<Void> subscribeToTopic(String topic) {
        SharedPreferences preferences = preferences();
        Set<String> topics = new HashSet<>(preferences.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString("token", null);
        if (token == null) {
            // A random UUID is made and kept locally, unlike Firebase, which gets the token from
            // its servers and completes the task later.
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
