/*
 * Tests MainActivity under Robolectric. It checks the five bottom tabs and the fragment each one
 * puts in frame_layout, and that the selected tab and its fragment survive recreation. It also
 * checks the push setup: a topic subscription and a token kept in the "firebase_messaging"
 * preferences, and the manifest service that receives messages.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;

import fr.dordalin.www.sociosetoileclubbastiais.Fragment.ActusFragment;
import fr.dordalin.www.sociosetoileclubbastiais.Fragment.AutresFragment;
import unnamed.ContactFragment;
import unnamed.ContributeFragment;
import unnamed.WebViewFragment;

/** The start (the README's start command runs this class), the tabs, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    @Test
    public void opensOnNewsAndEachTabShowsItsFragment() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(5, activity.bottomNav.getMenu().size());
        assertEquals(R.id.menu_nav_actualites, activity.bottomNav.getSelectedItemId());
        assertTrue(shown(activity) instanceof ActusFragment);

        // tabs[i] pairs with fragments[i]; the poll tab shows a WebViewFragment, and ending on
        // news checks that going back to the first tab works.
        int[] tabs = {R.id.menu_nav_contribuer, R.id.menu_nav_sondages, R.id.menu_nav_autres,
                R.id.menu_nav_contact, R.id.menu_nav_actualites};
        Class<?>[] fragments = {ContributeFragment.class, WebViewFragment.class, AutresFragment.class,
                ContactFragment.class, ActusFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.select(activity, tabs[i]);
            // The exact class is compared, so a subclass would fail this check.
            assertEquals(fragments[i], shown(activity).getClass());
        }
    }

    @Test
    public void recreationKeepsTheSelectedTabsFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.select(controller.get(), R.id.menu_nav_autres);
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        MainActivity activity = controller.recreate().get();
        // Fragment work after recreation runs on the main looper, so the looper is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.menu_nav_autres, activity.bottomNav.getSelectedItemId());
        assertTrue(shown(activity) instanceof AutresFragment);
    }

    @Test
    public void resumeSubscribesAndAsksForTokenAndTheServiceGetsMessages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SharedPreferences messaging = activity.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        assertEquals(Set.of("global"), messaging.getStringSet("topics", null));
        assertNotNull(messaging.getString("token", null));

        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Limiting the query to this app's package finds only the services its own manifest
        // declares for the messaging action.
        List<ResolveInfo> services = activity.getPackageManager()
                .queryIntentServices(new Intent(event).setPackage(activity.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        event.putExtra("from", "/topics/global");
        // startCommand hands the intent to the service as a started command with flags 0 and start
        // id 1; the "from" extra becomes the message's sender.
        RecordingService service = Robolectric.buildService(RecordingService.class, event).create().startCommand(0, 1).get();
        assertEquals("/topics/global", service.received.getFrom());
    }

    /**
     * Returns the fragment now in the tab container; other test classes use it too.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Public and static so Robolectric can create it. It keeps the last message it received and
     * still runs the normal handling through super.
     */
    public static class RecordingService extends MyFirebaseMessagingService {
        RemoteMessage received;

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            received = remoteMessage;
            super.onMessageReceived(remoteMessage);
        }
    }
}
