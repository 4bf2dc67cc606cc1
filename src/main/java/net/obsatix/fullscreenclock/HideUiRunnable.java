/*
 * Posted 3000 ms after each resume on Honeycomb and later, it puts the clock's root view into
 * low-profile system UI mode.
 */
package net.obsatix.fullscreenclock;

import android.view.View;

final class HideUiRunnable implements Runnable{
    final ClockActivity activity;
    HideUiRunnable(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
