package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the silent camera app, or its store page when it is not installed.
 */
public class SilentCameraListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SilentCameraListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name must match the installed app exactly, or the store page opens instead.
        activity.launchOrInstallApp("com.tallavia.SilentCamera");
    }
}
