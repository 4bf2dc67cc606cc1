/*
 * Preference click handler that closes SettingsActivity with RESULT_FIRST_USER, the result
 * ClockActivity answers with the hints dialog when it opened settings with request 3000.
 */
package net.obsatix.fullscreenclock;

import android.app.Activity;
import android.preference.Preference;

final class FinishOnClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    FinishOnClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        settingsActivity.setResult(Activity.RESULT_FIRST_USER);
        settingsActivity.finish();
        return true;
    }
}
