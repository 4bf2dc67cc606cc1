/*
 * Preference dialog for choosing the clock font from the names FontUtils read from the assets,
 * persisting the chosen name under this preference's key. It binds a FontListAdapter, checks and
 * scrolls to the stored font, and lets FontPickerItemClickListener redraw rows on taps. Saving
 * with OK also removes both stored text sizes, so the next ClockActivity.onResume estimates a
 * fresh size for the new font.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import net.obsatix.fullscreenclock.hiapk.R;

public class FontPicker extends DialogPreference {

    private ListView listView;
    private SharedPreferences preferences;
    FontListAdapter adapter;

    public FontPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.font_picker);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        // Kept for the text size keys, which live in the default shared preferences that
        // ClockActivity reads and writes.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setDialogIcon(null);
    }


    @Override
    protected void onBindDialogView(View view) {
        listView = (ListView) view.findViewById(R.id.fontsList);
        adapter = new FontListAdapter(getContext(), FontUtils.fontNames, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FontPickerItemClickListener(this));
        String currentFont = getPersistedString(FontUtils.fontNames[0]);
        // getPosition gives -1 for a font that the assets no longer hold; the default is checked then.
        int position = Math.max(adapter.getPosition(currentFont), 0);
        listView.setItemChecked(position, true);
        listView.setSelectionFromTop(position, 100);
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Cancel persists nothing and keeps both saved text sizes.
            String newFont = adapter.getItem(listView.getCheckedItemPosition());
            persistString(newFont);
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            //once the font changes, recalculate the text size
            preferencesEditor.remove("text_size_horizontal");
            preferencesEditor.remove("text_size_vertical");
            preferencesEditor.commit();
        }
        super.onDialogClosed(positiveResult);
    }
}
