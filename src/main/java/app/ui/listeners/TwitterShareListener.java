/*
 * Settings button that calls shareWithApp on the owning SettingsActivity with the fixed
 * "com.twitter.android" identifier.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

public class TwitterShareListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public TwitterShareListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareWithApp("com.twitter.android");
    }
}
