/*
 * Builds and shows the reset confirmation with a CustomDialog, setting its title, message and
 * three buttons. "Yes" is wired to ResetConfirmListener, and "no" and "cancel" to the CustomDialog
 * listeners. The dialog is kept in activity.customDialog, which is how ResetConfirmListener later
 * finds the dialog to dismiss.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

public class ResetDialogListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ResetDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh CustomDialog and replaces the one the activity held, so the
        // confirm listener always closes the latest dialog.
        activity.customDialog = new CustomDialog(activity);
        String title = activity.customDialog.activity.getString(R.string.reset);
        activity.customDialog.titleText.setVisibility(View.VISIBLE);
        activity.customDialog.titleDivider.setVisibility(View.VISIBLE);
        activity.customDialog.titleText.setText(title);
        String message = activity.customDialog.activity.getString(R.string.reset_alert);
        activity.customDialog.messageText.setVisibility(View.VISIBLE);
        activity.customDialog.messageText.setText(message);
        // ResetConfirmListener keeps only the activity, not the dialog, so it relies on the
        // assignment above having run first.
        ResetConfirmListener confirmListener = new ResetConfirmListener(activity);
        String yes = activity.customDialog.activity.getString(R.string.yes);
        activity.customDialog.yesButton.setVisibility(View.VISIBLE);
        activity.customDialog.yesButton.setText(yes);
        activity.customDialog.yesButton.setOnClickListener(confirmListener);
        String no = activity.customDialog.activity.getString(R.string.no);
        activity.customDialog.noButton.setVisibility(View.VISIBLE);
        activity.customDialog.noButton.setText(no);
        activity.customDialog.noButton.setOnClickListener(new CustomDialogNoListener(activity.customDialog));
        String cancel = activity.customDialog.activity.getString(R.string.cancel);
        activity.customDialog.cancelButton.setVisibility(View.VISIBLE);
        activity.customDialog.cancelButton.setText(cancel);
        activity.customDialog.cancelButton.setOnClickListener(new CustomDialogCancelListener(activity.customDialog));
        // Showing is skipped once the activity is finishing, because a dialog cannot be added to a
        // window that is closing. The dialog is still stored in activity.customDialog either way.
        if (!activity.customDialog.activity.isFinishing()) {
            activity.customDialog.dialog.show();
        }
    }
}
