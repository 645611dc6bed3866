/*
 * Stand-in for Firebase Cloud Messaging's message: read from the delivered intent's extras, where
 * "from" is the sender.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }
}
