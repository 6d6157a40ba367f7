/*
 * Flips the stored "vibration" flag on click, then sets activity.vibrationSwitch to the new value
 * so the switch shows what was saved.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.App;
import com.tallavia.Timer.SettingsActivity;

public class VibrationToggleListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public VibrationToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The default of false matches the value ResetConfirmListener writes on reset.
        boolean vibration = App.prefs.preferences.getBoolean("vibration", false);
        App.prefs.editor.putBoolean("vibration", !vibration).apply();
        activity.vibrationSwitch.setChecked(!vibration);
    }
}
