package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the store review page from settings.
 */
public class FirstActionListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public FirstActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This also sets isRate, which stops the automatic review prompt.
        activity.sessionTracker.openStoreReview();
    }
}
