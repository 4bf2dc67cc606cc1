/*
 * Static font and colour tables shared by the clock and its pickers. loadFontNames must run first:
 * it fills fontNames from the assets' fonts folder, drops the last four characters of each file
 * name and sorts case-insensitively. loadTypeface then opens fonts/name.ttf, using the first
 * sorted name for any name not in the list.
 */
package net.obsatix.fullscreenclock;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.Arrays;

public final class FontUtils {

    public static String[] fontNames;

    /**
     * Hex strings that Color.parseColor accepts; index 0 is the default colour for the clock and
     * the picker.
     */
    public static final String colorValues[] = new String[] {
            "#FFFFFF", "#b1b1b1", "#666666",
            "#1BA8EA", "#1C5FE6", "#ac09c4",
            "#21ea00", "#116f05", "#E6D013",
            "#ff6c00", "#ff2222", "#A10808"
    };

    public static Typeface loadTypeface(Context context, String assetName) {
        // A stored font that the assets no longer hold falls back to the default at index 0.
        if (!Arrays.asList(fontNames).contains(assetName)) {
            assetName = fontNames[0];
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + assetName + ".ttf");
    }

    public static void loadFontNames(Context context) {
        try {
            fontNames = context.getAssets().list("fonts");
            for (int i = 0; i < fontNames.length; i++) {
                // Removes a four-character extension such as .ttf, which loadTypeface adds back
                // when opening the file; for example clock.ttf is listed as clock.
                fontNames[i] = fontNames[i].substring(0, fontNames[i].length() - 4);
            }
            Arrays.sort(fontNames, 0, fontNames.length, String.CASE_INSENSITIVE_ORDER);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
