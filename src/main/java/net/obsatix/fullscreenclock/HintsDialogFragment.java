/*
 * Dialog fragment that shows the hints_dialog layout inside an AlertDialog, opened by
 * ShowHintsRunnable after the settings screen asks for it.
 */
package net.obsatix.fullscreenclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import net.obsatix.fullscreenclock.hiapk.R;

public final class HintsDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View contents = LayoutInflater.from(getActivity()).inflate(R.layout.hints_dialog, null, false);
        dialogBuilder.setView(contents);

        // With a null listener, OK only dismisses the dialog.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        return dialogBuilder.create();
    }
}
