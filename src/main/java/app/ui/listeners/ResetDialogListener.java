package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

/**
 * Builds and shows the three-button confirmation dialog for resetting settings.
 */
public class ResetDialogListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ResetDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new CustomDialog replaces any earlier one on the activity, and ResetConfirmListener
        // dismisses whichever one is stored there.
        activity.adHelper = new CustomDialog(activity);
        String title = activity.adHelper.activity.getString(R.string.reset);
        activity.adHelper.titleText.setVisibility(View.VISIBLE);
        activity.adHelper.titleDivider.setVisibility(View.VISIBLE);
        activity.adHelper.titleText.setText(title);
        String message = activity.adHelper.activity.getString(R.string.reset_alert);
        activity.adHelper.messageText.setVisibility(View.VISIBLE);
        activity.adHelper.messageText.setText(message);
        // Only the yes button resets; no and cancel just close through their own listeners.
        ResetConfirmListener confirmListener = new ResetConfirmListener(activity);
        String yes = activity.adHelper.activity.getString(R.string.yes);
        activity.adHelper.yesButton.setVisibility(View.VISIBLE);
        activity.adHelper.yesButton.setText(yes);
        activity.adHelper.yesButton.setOnClickListener(confirmListener);
        String no = activity.adHelper.activity.getString(R.string.no);
        activity.adHelper.noButton.setVisibility(View.VISIBLE);
        activity.adHelper.noButton.setText(no);
        activity.adHelper.noButton.setOnClickListener(new CustomDialogNoListener(activity.adHelper));
        String cancel = activity.adHelper.activity.getString(R.string.cancel);
        activity.adHelper.cancelButton.setVisibility(View.VISIBLE);
        activity.adHelper.cancelButton.setText(cancel);
        activity.adHelper.cancelButton.setOnClickListener(new CustomDialogCancelListener(activity.adHelper));
        // Showing a dialog on a finishing activity would leak its window.
        if (!activity.adHelper.activity.isFinishing()) {
            activity.adHelper.dialog.show();
        }
    }
}
