package app.ui.listeners;

import android.content.DialogInterface;

import com.tallavia.Timer.SettingsActivity;

/**
 * Stops the preview when the sound list is cancelled, as its OK button does.
 */
public class SoundDialogCancelListener implements DialogInterface.OnCancelListener {
    private final SettingsActivity activity;

    public SoundDialogCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no preview started, ringtone may be null, and then there is nothing to stop.
        if (activity.ringtone != null) {
            activity.ringtone.stop();
        }
    }
}
