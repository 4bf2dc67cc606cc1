/*
 * Preference dialog that lets the user pick one of FontUtils.colorValues and persists the chosen
 * hex string under this preference's key. onBindDialogView builds a ColorListAdapter in the font
 * stored under font_picker, checks the row of the persisted colour and scrolls it into view.
 * ColorPickerItemClickListener redraws the rows on taps, and onDialogClosed saves the checked row
 * only when OK was pressed.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import net.obsatix.fullscreenclock.hiapk.R;

public class ColorPicker extends DialogPreference {

    private ListView listView;
    ColorListAdapter adapter;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.font_picker);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);
        setDialogIcon(null);
    }


    @Override
    protected void onBindDialogView(View view) {
        listView = (ListView) view.findViewById(R.id.fontsList);
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        String fontName = preferences.getString("font_picker", FontUtils.fontNames[0]);
        Typeface typeface = FontUtils.loadTypeface(getContext(), fontName);

        adapter = new ColorListAdapter(getContext(), FontUtils.colorValues, listView, typeface);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ColorPickerItemClickListener(this));
        String currentColor = getPersistedString(FontUtils.colorValues[0]);
        // getPosition gives -1 when the stored colour is not in colorValues; the default is checked
        // then.
        int index = Math.max(adapter.getPosition(currentColor), 0);
        listView.setItemChecked(index, true);
        // Places the checked row 100 px below the top of the list so it is visible when the dialog
        // opens.
        listView.setSelectionFromTop(index, 100);
        super.onBindDialogView(view);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The checked position from onBindDialogView or later taps picks the saved colour;
            // Cancel leaves the stored value as it was.
            String newColor = adapter.getItem(listView.getCheckedItemPosition());
            persistString(newColor);
        }
        super.onDialogClosed(positiveResult);
    }
}
