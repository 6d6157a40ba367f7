/*
 * Writes the vibration switch state to the "vibration" preference each time it changes.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.tallavia.Timer.App;
import com.tallavia.Timer.SettingsActivity;

public class VibrationCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The activity argument is ignored, and the listener keeps no state.
     */
    public VibrationCheckListener(SettingsActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        App.prefs.editor.putBoolean("vibration", isChecked).apply();
    }
}
