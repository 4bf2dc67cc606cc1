/*
 * Turns single-finger gestures on the clock screen into either a brightness drag or a tap that
 * opens settings, while feeding every event to the activity's scale detector first. A drag starts
 * once the finger moves more than 30 px from its down point, and it sets window brightness from
 * the horizontal distance divided by the screen width. Lifting without a drag launches
 * SettingsActivity with request 3000, which ClockActivity.onActivityResult checks. Any
 * multi-pointer event blocks brightness handling until the next ACTION_UP.
 */
package net.obsatix.fullscreenclock;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class BrightnessTouchListener implements View.OnTouchListener {
    private int downX, downY;
    /**
     * Brightness when the drag began; each move adds to this value, not to the last one, so the
     * result follows total finger travel.
     */
    private float savedBrightness;
    private boolean brightnessAdjusting;
    private boolean touchBlocked;
    final ClockActivity activity;

    BrightnessTouchListener(ClockActivity activity) {
        this.activity = activity;
        brightnessAdjusting = false;
        touchBlocked = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        activity.scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1 && !touchBlocked) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("ClockActivity", "action down");
                downX = (int) event.getX();
                downY = (int) event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!brightnessAdjusting && (Math.abs(downX - event.getX()) > 30 || Math.abs(downY - event.getY()) > 30)) {
                    brightnessAdjusting = true;
                    savedBrightness = activity.getWindow().getAttributes().screenBrightness;
                    activity.brightnessView.setVisibility(View.VISIBLE);
                }
                if (brightnessAdjusting) {
                    // Example: saved 0.3 and a 540 px drag to the right on a 1080 px wide screen
                    // give 0.3 + 0.5 = 0.8; setBrightness clamps anything outside 0.01 to 1.
                    float change = (event.getX() - downX) / activity.screenWidth;
                    activity.setBrightness(savedBrightness + change);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                Log.d("ClockActivity", "action up");
                if (!brightnessAdjusting) {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    activity.startActivityForResult(intent, 3000);
                }
                activity.brightnessView.setVisibility(View.GONE);
                brightnessAdjusting = false;
            }
        } else {
            //we're doing text resizing, stop any brightness adjustments
            touchBlocked = true;
            brightnessAdjusting = false;
            activity.brightnessView.setVisibility(View.GONE);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only a lifted finger ends the block, so a pinch that ends with one finger still
                // down triggers neither a drag nor a tap.
                touchBlocked = false;
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }
}
