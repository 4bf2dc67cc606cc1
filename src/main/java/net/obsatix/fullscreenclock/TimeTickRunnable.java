/*
 * Refreshes the clock through updateTime and reposts itself every 60000 ms until
 * ClockActivity.onPause removes it.
 */
package net.obsatix.fullscreenclock;

final class TimeTickRunnable implements Runnable {
    final ClockActivity activity;

    TimeTickRunnable(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateTime();
        activity.handler.postDelayed(this, 60000);
    }
}
