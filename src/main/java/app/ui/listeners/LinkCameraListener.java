package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the link camera app, or its store page when it is not installed.
 */
public class LinkCameraListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public LinkCameraListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name must match the installed app exactly, or the store page opens instead.
        activity.launchOrInstallApp("com.tallavia.LinkCamera");
    }
}
