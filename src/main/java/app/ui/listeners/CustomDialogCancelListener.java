package app.ui.listeners;

import android.view.View;

/**
 * Cancel button of a CustomDialog: closes it and changes nothing.
 */
public class CustomDialogCancelListener implements View.OnClickListener {
    private final CustomDialog customDialog;

    public CustomDialogCancelListener(CustomDialog customDialog) {
        this.customDialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        // cancel, not dismiss, so a cancel listener set on the dialog also runs.
        customDialog.dialog.cancel();
    }
}
