/*
 * OK button of the sound picker. It stops any preview that SoundChoiceListener started. The choice
 * is already saved on tap, so OK only ends playback, and the null check lets it run when no
 * preview exists.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.tallavia.Timer.SettingsActivity;

public class RingtoneDialogOkListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public RingtoneDialogOkListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.ringtone != null) {
            activity.ringtone.stop();
        }
    }
}
