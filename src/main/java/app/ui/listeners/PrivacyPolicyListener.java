/*
 * Click listener that opens the privacy policy URL from string resources through a VIEW intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

/**
 * Opens the privacy policy page.
 */
public class PrivacyPolicyListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public PrivacyPolicyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Read from resources at each click, so it follows the current configuration.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
