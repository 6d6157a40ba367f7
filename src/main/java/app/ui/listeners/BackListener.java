/*
 * Click listener holding the settings activity it was built with; each click finishes that
 * activity.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Closes the settings screen.
 */
public class BackListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public BackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ends only this activity and sets no result.
        activity.finish();
    }
}
