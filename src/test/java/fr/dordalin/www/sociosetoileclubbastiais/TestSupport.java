/*
 * Shared Robolectric helpers for the app's tests: start StandInSite and Picasso's provider, wait
 * for background network work, switch MainActivity's bottom tabs, and lay out a RecyclerView so
 * its rows exist. The helpers run the paused main looper themselves, because Robolectric leaves
 * queued main-thread work unrun until told to run it.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.StandInSite;

/** What the host does for the app under Robolectric, and a bounded wait for network answers. */
final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in site up, and Picasso's provider created as a device does at start. */
    static void host() throws Exception {
        StandInSite.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the network threads and the main looper run until the condition holds (ten seconds at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 passes of a 50 ms sleep give the ten-second limit. Each pass also moves the main
        // looper's clock on by 300 ms, so posts and delayed callbacks queued by the network
        // threads get to run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    static void select(MainActivity activity, int itemId) {
        activity.bottomNav.setSelectedItemId(itemId);
        // Idling runs the fragment transaction and any other work that the selection posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position in a shown list, laid out. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass a RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. A height of 4000 px leaves room for every
        // row that is asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
