/*
 * Builds a Play Store URL from the app's package name and the device language, appends it to the
 * recommendation text and sends it as plain text through a chooser.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

import java.util.Locale;

/**
 * Shares the store link with the recommendation text through the system chooser.
 */
public class ShareAppListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public ShareAppListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // For a package named com.tallavia.Timer and an English locale, the URL ends in
        // id=com.tallavia.Timer&hl=en.
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName()
                + "&hl=" + Locale.getDefault().getLanguage();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_text) + " " + url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
