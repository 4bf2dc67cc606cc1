/*
 * Builds the clock's settings screen from the preferences XML and hooks a listener onto the hints
 * entry.
 */
package net.obsatix.fullscreenclock;

import android.os.Bundle;

import net.obsatix.biz.AbstractBizPreferenceActivity;
import net.obsatix.fullscreenclock.hiapk.R;

/**
 * The clock's settings; the hints entry closes it with result 1.
 */
public class SettingsActivity extends AbstractBizPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null when the XML has no "hints" key, and this call would then
        // throw.
        findPreference("hints").setOnPreferenceClickListener(new FinishOnClickListener(this));
    }
}
