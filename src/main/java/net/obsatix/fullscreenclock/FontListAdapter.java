/*
 * List adapter for the font picker dialog that shows each font as a sample drawn in that font,
 * labelled with its one-based position rather than its name. All typefaces are loaded from the
 * assets once in the constructor and kept in name order, so getView only looks them up by
 * position. As in ColorListAdapter, each radio button mirrors the ListView's checked position.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.obsatix.fullscreenclock.hiapk.R;

public final class FontListAdapter extends ArrayAdapter<String> {

    private ArrayList<Typeface> fontTypefaces;
    private ListView listView;

    public FontListAdapter(Context context, String[] names, ListView listView) {
        super(context, 0, names);
        fontTypefaces = new ArrayList<Typeface>();
        this.listView = listView;
        for (String fontName : names) {
            // Index i here matches row i in getView; a name not in FontUtils.fontNames would load
            // the first font instead.
            Typeface typeface = FontUtils.loadTypeface(getContext(), fontName);
            fontTypefaces.add(typeface);
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.font_list_item, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.fontListItemTextView);
        Typeface typeface = fontTypefaces.get(position);
        textView.setTypeface(typeface);

        TextView nameTextView = (TextView) view.findViewById(R.id.fontListItemName);
        // Row 0 is labelled 1, row 1 is labelled 2, and so on.
        nameTextView.setText("" + (position + 1));
        RadioButton button = (RadioButton) view.findViewById(R.id.fontListItemRadioButton);
        if (listView.getCheckedItemPosition() == position) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        return view;
    }

}
