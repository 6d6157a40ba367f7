package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the QR code reader app, or its store page when it is not installed.
 */
public class QrCodeReaderListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public QrCodeReaderListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The package name must match exactly, including its case, or the store page opens
        // instead.
        activity.launchOrInstallApp("com.tallavia.QRcodeReader");
    }
}
