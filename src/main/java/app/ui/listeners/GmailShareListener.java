package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Shares through the Gmail app by its package name.
 */
public class GmailShareListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public GmailShareListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The share goes to this one package; handling a device without Gmail is left to
        // shareWithApp.
        activity.shareWithApp("com.google.android.gm");
    }
}
