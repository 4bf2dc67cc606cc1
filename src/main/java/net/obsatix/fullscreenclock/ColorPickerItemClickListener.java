/*
 * On each tap in the colour list, has the picker's adapter redraw its rows so every radio button
 * matches the list's new checked position.
 */
package net.obsatix.fullscreenclock;

import android.view.View;
import android.widget.AdapterView;

final class ColorPickerItemClickListener implements AdapterView.OnItemClickListener {

    final ColorPicker picker;

    ColorPickerItemClickListener(ColorPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        picker.adapter.notifyDataSetChanged();
    }
}
