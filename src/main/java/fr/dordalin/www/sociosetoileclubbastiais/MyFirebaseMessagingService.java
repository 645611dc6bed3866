package fr.dordalin.www.sociosetoileclubbastiais;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase callbacks for incoming messages and token changes. Messages are only read here; nothing
 * is shown or stored.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public final String logTag = "FirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new StringBuilder().append("From: ").append(remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            new StringBuilder().append("Message data payload: ").append(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            new StringBuilder().append("Message Notification Body: ").append(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        new StringBuilder().append("Refreshed token: ").append(token);
        // Firebase calls onNewToken whenever the registration token changes, for example on first
        // start or after app data is cleared.
        sendRegistrationToServer(token);

    }

    public void sendRegistrationToServer(String token){
    }
}
