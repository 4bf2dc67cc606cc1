/*
 * Shows a new HintsDialogFragment through the activity's support fragment manager under the tag
 * HintsDialog; ClockActivity posts it from onActivityResult.
 */
package net.obsatix.fullscreenclock;

final class ShowHintsRunnable implements Runnable{
    final ClockActivity activity;
    ShowHintsRunnable(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HintsDialogFragment fragment = new HintsDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), "HintsDialog");
    }
}
