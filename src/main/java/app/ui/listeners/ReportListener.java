/*
 * Settings button that sends a feedback email through the activity's ReviewDialogManager, the same
 * path the review dialog's feedback step uses.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

public class ReportListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ReportListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reviewDialogManager.sendFeedbackEmail();
    }
}
