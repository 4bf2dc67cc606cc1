/*
 * Robolectric tests that drive ClockActivity through its lifecycle and through synthetic touch
 * events sent to its root view, then check the text views, window brightness, wake lock and the
 * default shared preferences. The touch, drag and pinch helpers build MotionEvents so that one and
 * two finger gestures look like real input. Preferences written in one step are read back by a
 * fresh activity, or by the same one after pause and resume, which shows what the activity loads
 * on start and saves on pause.
 */
package net.obsatix.fullscreenclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    /**
     * The store the activity persists to, since the pinch test reads the saved text size back from
     * it.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The time captured before setup and the current time are both accepted, so a minute that
     * rolls over during setup does not fail the check; the shown text is the failure message.
     */
    private static void assertShows(String pattern, TextView view, Date before) {
        String text = view.getText().toString();
        assertTrue(text, text.equals(new SimpleDateFormat(pattern).format(before))
                || text.equals(new SimpleDateFormat(pattern).format(new Date())));
    }

    @Test
    public void clockShowsTimeAndDateAndKeepsScreenOn() {
        Date before = new Date();
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity clock = controller.get();
        assertShows("H : mm", clock.timeView, before);
        assertShows("EEE dd.MM.yyyy", clock.dateView, before);
        assertEquals(View.VISIBLE, clock.dateView.getVisibility());
        // The date is drawn at about a third of the time's size, within half a pixel.
        assertEquals(clock.timeView.getTextSize() / 3f, clock.dateView.getTextSize(), 0.5f);
        // The latest wake lock the shadow power manager created is the one the activity acquired.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // The low-profile flag is checked only after three seconds of looper time, so any delayed
        // work the activity posted has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, clock.rootView.getSystemUiVisibility());
        controller.pause().stop();
        assertFalse(wakeLock.isHeld());
        // The base activity reports both events to the analytics SDK.
        assertTrue(ShadowLog.getLogsForTag("a_2").stream().anyMatch(l -> l.msg.equals("onResume " + ClockActivity.class.getName())));
        assertTrue(ShadowLog.getLogsForTag("a_2").stream().anyMatch(l -> l.msg.equals("onPause " + ClockActivity.class.getName())));

        // commit writes synchronously, so the activity built below reads 12-hour time and a hidden
        // date in onCreate.
        preferences.edit().putBoolean("time_format", true).putBoolean("show_date", false).commit();
        before = new Date();
        clock = Robolectric.buildActivity(ClockActivity.class).setup().get();
        assertShows("h : mm a", clock.timeView, before);
        assertEquals(View.GONE, clock.dateView.getVisibility());
    }

    private static void touch(ClockActivity clock, int action, float x) {
        // One pointer at y=100, with zero down time, event time and meta state.
        clock.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    private static void drag(ClockActivity clock, float fromX, float toX) {
        touch(clock, MotionEvent.ACTION_DOWN, fromX);
        // No ACTION_UP follows, so the caller can inspect the brightness overlay while the drag is
        // still in progress.
        touch(clock, MotionEvent.ACTION_MOVE, toX);
    }

    @Test
    public void horizontalDragSetsBrightness() {
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity clock = controller.get();
        // Clean preferences give a starting brightness of 0.1.
        assertEquals(0.1f, clock.getWindow().getAttributes().screenBrightness, 0.0001f);
        // A quarter of the screen width to the right adds 0.25.
        drag(clock, 10, 10 + clock.screenWidth / 4f);
        assertEquals(View.VISIBLE, clock.brightnessView.getVisibility());
        assertEquals("35 %", clock.brightnessView.getText().toString());
        assertEquals(0.35f, clock.getWindow().getAttributes().screenBrightness, 0.0001f);
        // Lifting the finger hides the overlay, and a horizontal drag must not be taken as the tap
        // that opens settings.
        touch(clock, MotionEvent.ACTION_UP, 10 + clock.screenWidth / 4f);
        assertEquals(View.GONE, clock.brightnessView.getVisibility());
        assertNull(shadowOf(clock).getNextStartedActivity());

        // From 0.35 a full-width drag would reach 1.35; the overlay shows 100 %, so the value
        // stops at 1.0.
        drag(clock, 0, clock.screenWidth);
        assertEquals("100 %", clock.brightnessView.getText().toString());
        touch(clock, MotionEvent.ACTION_UP, clock.screenWidth);
        // A full drag left from 1.0 would reach 0.0, but the overlay shows 1 %, so brightness
        // never drops below 0.01.
        drag(clock, clock.screenWidth, 0);
        assertEquals("1 %", clock.brightnessView.getText().toString());
        touch(clock, MotionEvent.ACTION_UP, 0);

        // The last brightness survives a pause and resume, so it is stored and applied again on
        // resume.
        controller.pause().resume();
        assertEquals(0.01f, clock.getWindow().getAttributes().screenBrightness, 0.0001f);
    }

    private static MotionEvent twoFingers(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointers sit symmetric around x=160; for example span 200 puts them at x=60 and
            // x=260.
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
            coords[i].y = 200;
        }
        // Two pointers, zero button and meta state, precision 1 on both axes, and zero device,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers go down at startSpan apart, then move apart to each of the spans in turn. */
    private static void pinch(ClockActivity clock, float startSpan, float... spans) {
        // The first finger lands where pointer 0 of the two-finger events will be, so the first
        // and second events agree.
        touch(clock, MotionEvent.ACTION_DOWN, 160 - startSpan / 2);
        // Pointer index 1 is packed into the action bits, so this event reads as the second finger
        // going down.
        clock.rootView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), startSpan));
        for (float span : spans) {
            clock.rootView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, span));
        }
        // The second finger lifts at the last span, then the remaining finger lifts, which ends
        // the gesture.
        clock.rootView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[spans.length - 1]));
        touch(clock, MotionEvent.ACTION_UP, 160);
    }

    @Test
    public void pinchScalesTextWithinLimits() {
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        ClockActivity clock = controller.get();
        float timeSize = clock.timeView.getTextSize();
        float dateSize = clock.dateView.getTextSize();
        // The expected factor 1.1 equals 330/300, so the move from 200 to 300 leaves the size
        // unchanged and only the following move scales it.
        pinch(clock, 200, 300, 330);
        assertEquals(timeSize * 1.1f, clock.timeView.getTextSize(), 0.5f);
        assertEquals(dateSize * 1.1f, clock.dateView.getTextSize(), 0.5f);
        assertNull(shadowOf(clock).getNextStartedActivity());

        // Growing the span to 3000 would scale the text tenfold; the check only requires the wide
        // sample text to still fit the screen width.
        pinch(clock, 200, 300, 3000);
        assertTrue(clock.timeView.getPaint().measureText("28 : 88") < clock.screenWidth);
        // The lower bound is 30 dp converted to pixels.
        float minSize = 30 * clock.getResources().getDisplayMetrics().density;
        // Shrinking from 3000 to 200 would scale far below the start; the size must stay above the
        // 30 dp bound.
        pinch(clock, 200, 3000, 2000, 1000, 500, 200);
        assertTrue(clock.timeView.getTextSize() > minSize);
        timeSize = clock.timeView.getTextSize();

        // Pausing persists the pinched size, and only the vertical key is written in this run.
        controller.pause();
        assertEquals(timeSize, preferences.getFloat("text_size_vertical", -1), 0.001f);
        assertFalse(preferences.contains("text_size_horizontal"));
        // Resuming reads the stored size back into the time view.
        controller.resume();
        assertEquals(timeSize, clock.timeView.getTextSize(), 0.001f);
    }
}
