/*
 * Tests AbsActionBarView through its smallest subclass. They cover where a child is placed and the
 * signed width returned, a fade that applies the new visibility only when it ends, and touch and
 * hover events being consumed. JUnit makes a new test instance per method, so each test gets a new
 * activity and bar.
 */
package fr.dordalin.www.sociosetoileclubbastiais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.AbsActionBarView;

@RunWith(RobolectricTestRunner.class)
public class AbsActionBarViewTest {

    /** Nothing in the app extends AbsActionBarView yet; this is the smallest bar. */
    static class Bar extends AbsActionBarView {
        Bar(Context context) {
            super(context, null);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }
    }

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final Bar bar = new Bar(activity);

    @Test
    public void layoutChildCentresTheChildAndReturnsItsSignedWidth() {
        View child = new View(activity);
        child.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY));

        // Worked numbers: the child is 24 tall in a content height of 56 starting at y = 10, so
        // centred its top is 10 + (56 − 24) / 2 = 26. Laid out forward, it starts at x = 100 and
        // the width 40 comes back positive.
        assertEquals(40, bar.layoutChild(child, 100, 10, 56, false));
        assertEquals(100, child.getLeft());
        assertEquals(26, child.getTop());

        // Reversed, the same call lays the child out leftward so it ends at x = 100, and the width
        // comes back negated.
        assertEquals(-40, bar.layoutChild(child, 100, 10, 56, true));
        assertEquals(100, child.getRight());
    }

    @Test
    public void animateVisibilityFadesAndAppliesTheVisibilityWhenTheFadeEnds() {
        activity.setContentView(bar);
        bar.animateVisibility(View.GONE, 100).start();
        // Right after start the view is still VISIBLE, while getAnimatedVisibility already reports
        // the target.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, bar.getAnimatedVisibility());
        // Idling for twice the 100 ms duration lets the fade finish; then GONE is applied and
        // alpha rests at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0f, bar.getAlpha(), 0f);

        bar.animateVisibility(View.VISIBLE, 100).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
    }

    @Test
    public void touchAndHoverEventsAreAllConsumed() {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT};
        for (int action : actions) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
            // Touch actions have smaller constant values than every hover action, so this
            // comparison sends the first three to onTouchEvent and the rest to onHoverEvent.
            assertTrue(action < MotionEvent.ACTION_HOVER_MOVE ? bar.onTouchEvent(event) : bar.onHoverEvent(event));
        }
    }
}
