/*
 * Settings button that calls the activity's shareWithApp with the literal "=" instead of a dotted
 * identifier. How that value is handled is up to shareWithApp.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

public class ShareOtherListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ShareOtherListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareWithApp("=");
    }
}
