/*
 * Opens a single-choice sound picker with the stored sound preselected. SoundChoiceListener
 * previews and saves each tap, and OK and cancel go to RingtoneDialogOkListener and
 * SoundDialogCancelListener.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.tallavia.Timer.App;
import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

public class SoundPickerListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SoundPickerListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no sound names there is nothing to choose, so the click does nothing.
        if (SettingsActivity.soundNames != null && SettingsActivity.soundNames.length > 0) {
            // The stored index becomes the checked item. defaultSoundId is used until a choice has
            // been saved, matching the value ResetConfirmListener restores.
            int soundId = App.prefs.preferences.getInt("soundId", SettingsActivity.defaultSoundId);
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.sound))
                    .setSingleChoiceItems(SettingsActivity.soundNames, soundId,
                            new SoundChoiceListener(activity))
                    .setPositiveButton(R.string.ok, new RingtoneDialogOkListener(activity))
                    .setOnCancelListener(new SoundDialogCancelListener(activity))
                    .show();
        }
    }
}
