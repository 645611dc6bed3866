package fr.dordalin.www.sociosetoileclubbastiais;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase callbacks for incoming messages and token changes. Messages are received here and
 * dropped; nothing is shown or stored.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public final String logTag = "FirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public void onNewToken(String token) {
        // Firebase calls onNewToken whenever the registration token changes, for example on first
        // start or after app data is cleared.
        sendRegistrationToServer(token);

    }

    public void sendRegistrationToServer(String token){
    }
}
