package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the calculator app, or its store page when it is not installed.
 */
public class CalculatorListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public CalculatorListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name must match the installed app exactly, or the store page opens instead.
        activity.launchOrInstallApp("com.tallavia.Calculator");
    }
}
