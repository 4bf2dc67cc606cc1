/*
 * Resizes the clock text with a pinch gesture. onScaleBegin records the starting time and date
 * sizes and a sample string for the current format. onScale sets the time size to the start size
 * times the gesture's scale factor, refuses sizes at or below 30 dp, reverts sizes whose sample
 * would be wider than the screen, and scales the date by the same factor. ClockActivity saves the
 * resulting time size for the current orientation in onPause.
 */
package net.obsatix.fullscreenclock;

import android.util.Log;
import android.util.TypedValue;
import android.view.ScaleGestureDetector;

final class TextScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private float startTextSize;
    private float minTextSize;
    private float startDateTextSize;
    final ClockActivity activity;
    private String sampleText;

    TextScaleListener(ClockActivity activity) {
        this.activity = activity;
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        Log.d("ClockActivity", "Scale " + scale);
        if (startTextSize * scale <= minTextSize) {
            return false;
        }
        float lastSize = activity.timeView.getTextSize();
        activity.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize * scale);
        float textWidth = activity.timeView.getPaint().measureText(sampleText);
        if (textWidth < activity.screenWidth) {
            if (activity.showDate) {
                activity.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startDateTextSize * scale);
                activity.dateView.setPadding(0, (int) (activity.dateView.getTextSize() / 2f), 0, 0);
            }
        } else {
            // Too wide: restore the size from before this event and leave the date unchanged.
            activity.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastSize);
        }
        // Returning false keeps the detector measuring from the start of the gesture, so the
        // factor is cumulative and is applied to startTextSize, not the last size; for example a
        // start of 200 px and a factor of 1.5 give 300 px.
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.d("ClockActivity", "Scale begin");
        sampleText = "28 : 88";
        if (activity.isTwelveHour) {
            sampleText = "18 : 88 AM";
        }
        startTextSize = activity.timeView.getTextSize();
        if (activity.showDate) {
            startDateTextSize = activity.dateView.getTextSize();
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Log.d("ClockActivity", "Scale end");
        activity.rootView.invalidate();

    }
}
