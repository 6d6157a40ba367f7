/*
 * "Yes" handler of the reset dialog built by ResetDialogListener. It turns vibration off, restores
 * the default sound, refreshes the settings views and closes the dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.App;
import com.tallavia.Timer.SettingsActivity;

public class ResetConfirmListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ResetConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        App.prefs.editor.putBoolean("vibration", false).apply();
        App.prefs.editor.putInt("soundId", SettingsActivity.defaultSoundId).apply();
        activity.updateVisibility();
        // activity.customDialog is read at click time, so this dismisses whichever dialog
        // ResetDialogListener last stored there.
        activity.customDialog.dialog.dismiss();
    }
}
