package net.obsatix.fullscreenclock;

import android.preference.Preference;

final class FinishOnClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settingsActivity;

    FinishOnClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Result 1 makes ClockActivity show the hints dialog when settings were opened by a tap.
        settingsActivity.setResult(1);
        settingsActivity.finish();
        return true;
    }
}
