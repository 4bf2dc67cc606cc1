/*
 * List adapter for the colour picker dialog: each row uses the font_list_item layout and is drawn
 * in the colour of its hex string and in the typeface the clock currently uses. Its radio button
 * mirrors the ListView's checked position, so the adapter holds no selection of its own.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import net.obsatix.fullscreenclock.hiapk.R;

public final class ColorListAdapter extends ArrayAdapter<String> {
    private ListView listView;
    private Typeface typeface;

    public ColorListAdapter(Context context, String[] values, ListView listView, Typeface typeface) {
        // Resource 0 is never inflated by the superclass because getView builds the rows itself.
        super(context, 0, values);
        this.typeface = typeface;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused; colour, typeface and check state are all set again below, so
        // nothing from a row's previous position remains.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.font_list_item, parent, false);
        }

        TextView textView = (TextView) view.findViewById(R.id.fontListItemTextView);
        String color = getItem(position);
        textView.setTextColor(Color.parseColor(color));
        textView.setTypeface(typeface);
        RadioButton button = (RadioButton) view.findViewById(R.id.fontListItemRadioButton);
        if (listView.getCheckedItemPosition() == position) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
        return view;
    }
}
