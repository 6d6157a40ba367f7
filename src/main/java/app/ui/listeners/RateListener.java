/*
 * Settings button that calls the activity's ReviewDialogManager.openStoreReview, which also sets
 * "isRate" so that automatic review prompts stop.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

public class RateListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public RateListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reviewDialogManager.openStoreReview();
    }
}
