/*
 * Full-screen clock activity that shows the time, and optionally the date, and keeps the screen on
 * while visible. onCreate builds the views and helpers once. onResume reapplies the preferences
 * for font, 12 or 24 hour format, per-orientation text size, colour, date and brightness, then
 * starts the minute tick and the delayed UI hide. onPause cancels both posted runnables and saves
 * brightness and the current text size back to the default shared preferences.
 * BrightnessTouchListener, TextScaleListener and the posted runnables read and change its package
 * fields directly.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.obsatix.biz.AbstractBizFragmentActivity;
import net.obsatix.fullscreenclock.hiapk.R;

public class ClockActivity extends AbstractBizFragmentActivity {

    public TextView timeView;
    public TextView dateView;
    private SimpleDateFormat timeFormat;
    public static final SimpleDateFormat twelveHourFormat = new SimpleDateFormat("h : mm a");
    public static final SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("H : mm");
    private SimpleDateFormat dateFormat;
    View rootView;
    TextView brightnessView;
    ScaleGestureDetector scaleDetector;
    Handler handler;
    private TimeTickRunnable timeTickRunnable;

    private PowerManager.WakeLock wakeLock;

    /**
     * Set in onResume and read by the touch and scale listeners; screenWidth is the pixel limit
     * for text width and the divisor for brightness drags.
     */
    boolean showDate;
    boolean isTwelveHour;
    int screenWidth;

    //hides the system UI a few seconds after the activity is resumed
    private Runnable hideUiRunnable;

    //remember the current screen orientation so
    //we can store the text size in the correct shared
    //pref setting
    private int rotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ClockActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_activity);
        // Fills FontUtils.fontNames from the assets before onResume and the pickers look fonts up
        // by name.
        FontUtils.loadFontNames(this);
        rootView = findViewById(R.id.rootLayout);
        rootView.setOnTouchListener(new BrightnessTouchListener(this));

        scaleDetector = new ScaleGestureDetector(this, new TextScaleListener(this));
        timeTickRunnable = new TimeTickRunnable(this);
        handler = new Handler();

        timeView = (TextView) findViewById(R.id.timeTextView);
        dateView = (TextView) findViewById(R.id.dateTextView);
        brightnessView = (TextView) findViewById(R.id.brightnessTextView);
        Log.d("ClockActivity", "onCreate() end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3000 is the request code BrightnessTouchListener uses when a tap opens settings, and
        // FinishOnClickListener returns RESULT_FIRST_USER; settings opened from the menu use
        // startActivity and report no result.
        if (requestCode == 3000 && resultCode == RESULT_FIRST_USER) {
            //the settings screen asked for the hints dialog
            handler.post(new ShowHintsRunnable(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onResume and then once a minute by TimeTickRunnable; dateFormat is read only
     * when showDate is set, the only case in which onResume builds it.
     */
    void updateTime() {
        Date now = new Date();
        String timeString = timeFormat.format(now);
        timeView.setText(timeString);
        if (showDate) {
            dateView.setText(dateFormat.format(now));
        }
        rootView.invalidate();
    }

    void setBrightness(float brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Clamps to 0.01 to 1 so the screen never goes fully dark and a drag past either edge
        // stops at the limit; for example 1.3 becomes 1.0 and the label shows 100 %.
        layoutParams.screenBrightness = Math.min(1f, brightness);
        layoutParams.screenBrightness = Math.max(0.01f, layoutParams.screenBrightness);
        getWindow().setAttributes(layoutParams);
        brightnessView.setText((int) (layoutParams.screenBrightness * 100) + " %");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Pairs with the postDelayed in onResume, so repeated pause and resume do not stack tick
        // chains.
        handler.removeCallbacks(timeTickRunnable);
        // hideUiRunnable is created only on Honeycomb and later, so it can still be null here.
        if (hideUiRunnable != null) {
            handler.removeCallbacks(hideUiRunnable);
        }

        //store brightness every time the activity is hidden
        SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        preferencesEditor.putFloat("brightness", getWindow().getAttributes().screenBrightness);
        preferencesEditor.commit();

        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        //store the text size for the current orientation
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            preferencesEditor.putFloat("text_size_vertical", timeView.getTextSize());
        } else {
            preferencesEditor.putFloat("text_size_horizontal", timeView.getTextSize());
        }
        preferencesEditor.commit();

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("ClockActivity", "onResume()");
        //needed for correct scaling of text
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        //hide the UI after a few seconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A new runnable on each resume; onPause removes it if the 3000 ms have not yet
            // passed.
            hideUiRunnable = new HideUiRunnable(this);
            handler.postDelayed(hideUiRunnable, 3000);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // loadTypeface falls back to the first font if the stored name is not among the assets.
        String fontName = preferences.getString("font_picker", FontUtils.fontNames[0]);
        Typeface typeface = FontUtils.loadTypeface(this, fontName);
        timeView.setTypeface(typeface);

        isTwelveHour = preferences.getBoolean("time_format", false);

        if (isTwelveHour) {
            timeFormat = twelveHourFormat;
        } else {
            timeFormat = twentyFourHourFormat;
        }

        float textSize;
        // ROTATION_0 and ROTATION_180 share the vertical key, and 90 and 270 share the horizontal
        // one.
        rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            textSize = preferences.getFloat("text_size_vertical", -1);
        } else {
            textSize = preferences.getFloat("text_size_horizontal", -1);
        }

        // -1 means no size is saved for this orientation, either on first run or after FontPicker
        // removed both keys on a font change.
        if (textSize == -1) {
            //just do a 'good enough' estimation - it will be scalable manually anyway
            String sampleText = isTwelveHour ? "18 : 88 AM" : "28 : 88";
            float trySize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            float textWidth;
            // Grows from 30 dp in 5 px steps until the sample is at least as wide as the screen;
            // trySize is stepped after measuring, so it ends 5 px past that size. Example: if the
            // sample first reaches the width at 200 px, trySize is 205 and the size used is 143.5
            // px.
            do {
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
                textWidth = timeView.getPaint().measureText(sampleText);
                trySize += 5;
            } while (textWidth < screenWidth);
            textSize = trySize * 0.7f;
        }
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        String colorString = preferences.getString("color_picker", FontUtils.colorValues[0]);
        int color = Color.parseColor(colorString);
        timeView.setTextColor(color);

        showDate = preferences.getBoolean("show_date", true);
        if (showDate) {
            dateView.setVisibility(View.VISIBLE);
            // The date gets a third of the time size and top padding of half its own size;
            // TextScaleListener keeps the same padding rule while scaling.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / 3f);
            dateView.setTypeface(typeface);
            dateView.setTextColor(color);
            dateView.setPadding(0, (int) (dateView.getTextSize() / 2f), 0, 0);
            dateFormat = new SimpleDateFormat(preferences.getString("date_format", "EEE dd.MM.yyyy"));
        } else {
            dateView.setVisibility(View.GONE);
        }

        // 0.1 applies only until an onPause has saved a brightness.
        float brightness = preferences.getFloat("brightness", 0.1f);
        setBrightness(brightness);

        updateTime();
        Calendar now = Calendar.getInstance();
        int seconds = now.get(Calendar.SECOND);
        // Fires about 100 ms past the next minute boundary; for example at 45 seconds the delay is
        // 60100 - 45000 = 15100 ms, and TimeTickRunnable then repeats every 60000 ms.
        handler.postDelayed(timeTickRunnable, 60100 - (seconds * 1000));

        super.onResume();
    }

    @Override
    protected void onStart() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The full wake lock keeps the screen on from here until the release in onStop.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Wake Lock");
        wakeLock.acquire();
        super.onStart();
    }

    @Override
    protected void onStop() {
        wakeLock.release();
        super.onStop();
    }
}
