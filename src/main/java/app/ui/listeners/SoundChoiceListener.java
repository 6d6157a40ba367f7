/*
 * Item handler of the sound picker. Each tap previews the chosen sound, saves it and updates the
 * settings label.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.tallavia.Timer.App;
import com.tallavia.Timer.SettingsActivity;

public class SoundChoiceListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    public SoundChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The previous preview is stopped first so that tapping items in turn never plays two
        // sounds at once.
        if (activity.ringtone != null) {
            activity.ringtone.stop();
        }
        // which is used as the ringtone index and also as the index into soundNames, so both must
        // keep the same order.
        activity.ringtone = activity.application.ringtoneManager.getRingtone(which);
        activity.ringtone.play();
        // Saved on tap, before OK is pressed.
        App.prefs.editor.putInt("soundId", which).apply();
        activity.soundTextView.setText(SettingsActivity.soundNames[which]);
    }
}
