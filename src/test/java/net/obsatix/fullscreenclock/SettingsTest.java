/*
 * Robolectric tests of the settings flow. Each test starts a fresh ClockActivity, opens
 * SettingsActivity the way a tap on the clock does, clicks preferences through the settings list,
 * then restarts and resumes the clock to check that it applies the stored values. The clock
 * controller and activity fields are set before each test and shared by the helpers. The default
 * shared preferences are the state both activities read and write. Picker dialogs are reached
 * through the latest dialog the shadow recorded.
 */
package net.obsatix.fullscreenclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import net.obsatix.fullscreenclock.hiapk.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * tapForSettings stops this controller and backToClock restarts it, so the two must be called
     * in that order.
     */
    private ActivityController<ClockActivity> clockController;
    private ClockActivity clock;

    @Before
    public void startClock() {
        clockController = Robolectric.buildActivity(ClockActivity.class).setup();
        clock = clockController.get();
    }

    /** Taps the clock and opens the settings screen that the tap asks for. */
    private SettingsActivity tapForSettings() {
        clock.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A short move of 20 by 10 pixels before lifting still counts as a tap, which the clock
        // answers by starting settings for result with request code 3000.
        clock.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 110, 0));
        clock.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 110, 0));
        ShadowActivity.IntentForResult started = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals(3000, started.requestCode);
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Pausing and stopping the clock matches what Android does when settings cover it, and
        // lets backToClock restart it later.
        clockController.pause().stop();
        // Settings is built from the intent the clock started, so it gets the same component and
        // extras.
        return Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
    }

    private static void click(ListView list, int position) {
        // The row's position serves as its id too; idling the main looper lets posted work such as
        // showing a dialog finish.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPreference(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared by identity with the preference found by key; a key with
            // no row clicks nothing.
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                click(list, i);
            }
        }
    }

    private void backToClock() {
        // restart then resume replays the return from settings, so the clock goes through
        // onRestart, onStart and onResume again.
        clockController.restart().resume();
    }

    @Test
    public void menuItemOpensSettings() {
        // Picks the settings item through the options panel instead of tapping.
        clock.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.settings, 0);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hintsEntryClosesSettingsAndClockShowsHints() {
        SettingsActivity settings = tapForSettings();
        clickPreference(settings, "hints");
        assertTrue(settings.isFinishing());
        assertEquals(1, shadowOf(settings).getResultCode());
        // The result is handed to the clock by hand before it resumes, matching Android's order of
        // onActivityResult before onResume.
        shadowOf(clock).receiveResult(new Intent(clock, SettingsActivity.class), 1, null);
        backToClock();
        // Idling runs the fragment commit, so the hints dialog exists and is showing when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment hints = (DialogFragment) clock.getSupportFragmentManager().findFragmentByTag("HintsDialog");
        assertTrue(hints.getDialog().isShowing());
        assertTrue(((AlertDialog) hints.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }

    @Test
    public void changedSettingsShowOnResume() {
        SettingsActivity settings = tapForSettings();
        // Each click toggles its checkbox from the defaults, giving 12-hour time and a hidden
        // date.
        clickPreference(settings, "time_format");
        clickPreference(settings, "show_date");
        backToClock();
        assertTrue(clock.timeView.getText().toString().matches("\\d{1,2} : \\d\\d (AM|PM)"));
        assertEquals(View.GONE, clock.dateView.getVisibility());
    }

    private static ListView openPicker(SettingsActivity settings, String key) {
        clickPreference(settings, key);
        // The font and colour pickers share one dialog layout, so both lists are found under
        // fontsList.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fontsList);
    }

    private static void pressButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling lets the button's click handling and the dismiss finish before preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fontPickerStoresFontAndClearsSizes() {
        float oldSize = clock.timeView.getTextSize();
        // A stored landscape size is set up front so the test can show that picking a font clears
        // it too.
        preferences.edit().putFloat("text_size_horizontal", 50).commit();
        SettingsActivity settings = tapForSettings();
        ListView list = openPicker(settings, "font_picker");
        assertEquals(3, list.getCount());
        assertEquals("DejaVuSans-Bold", list.getItemAtPosition(0));
        assertEquals("DejaVuSansMono", list.getItemAtPosition(1));
        assertEquals("DejaVuSerif", list.getItemAtPosition(2));
        // With no font stored, the first row is checked.
        assertEquals(0, list.getCheckedItemPosition());
        assertEquals("3", ((TextView) list.getChildAt(2).findViewById(R.id.fontListItemName)).getText().toString());
        click(list, 2);
        // Confirming stores the font name and removes both stored sizes, so the clock works out a
        // fresh size for the new font, as the last check shows.
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("DejaVuSerif", preferences.getString("font_picker", null));
        assertFalse(preferences.contains("text_size_vertical"));
        assertFalse(preferences.contains("text_size_horizontal"));

        list = openPicker(settings, "font_picker");
        assertEquals(2, list.getCheckedItemPosition());
        click(list, 1);
        // Cancelling discards the row clicked in the dialog.
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("DejaVuSerif", preferences.getString("font_picker", null));

        backToClock();
        // assertSame expects loadTypeface to return the same Typeface for the same name each time.
        assertSame(FontUtils.loadTypeface(clock, "DejaVuSerif"), clock.timeView.getTypeface());
        assertNotEquals(oldSize, clock.timeView.getTextSize(), 0.5f);
    }

    @Test
    public void missingStoredFontFallsBackToDefault() {
        // A stored name that matches no font makes the clock use the first font, and the picker
        // checks row 0.
        preferences.edit().putString("font_picker", "Removed").commit();
        backToClock();
        assertSame(FontUtils.loadTypeface(clock, "DejaVuSans-Bold"), clock.timeView.getTypeface());
        ListView list = openPicker(tapForSettings(), "font_picker");
        assertEquals(0, list.getCheckedItemPosition());
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("DejaVuSans-Bold", preferences.getString("font_picker", null));
    }

    @Test
    public void colorPickerStoresColour() {
        preferences.edit().putString("color_picker", "#000000").commit();
        SettingsActivity settings = tapForSettings();
        ListView list = openPicker(settings, "color_picker");
        assertEquals(12, list.getCount());
        assertEquals(0, list.getCheckedItemPosition());
        // Confirming without a click stores the value of the checked row.
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FontUtils.colorValues[0], preferences.getString("color_picker", null));
        list = openPicker(settings, "color_picker");
        click(list, 4);
        pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FontUtils.colorValues[4], preferences.getString("color_picker", null));
        backToClock();
        // The chosen colour applies to both the time and the date.
        assertEquals(Color.parseColor(FontUtils.colorValues[4]), clock.timeView.getCurrentTextColor());
        assertEquals(Color.parseColor(FontUtils.colorValues[4]), clock.dateView.getCurrentTextColor());
    }
}
