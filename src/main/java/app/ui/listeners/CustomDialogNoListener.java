package app.ui.listeners;

import android.view.View;

/**
 * No button of a CustomDialog: closes it and changes nothing.
 */
public class CustomDialogNoListener implements View.OnClickListener {
    private final CustomDialog customDialog;

    public CustomDialogNoListener(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss skips the dialog's cancel listener, unlike the Cancel button.
        customDialog.dialog.dismiss();
    }
}
