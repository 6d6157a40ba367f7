/*
 * Settings button that calls shareWithApp on the owning SettingsActivity with the fixed
 * "jp.naver.line.android" identifier.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.SettingsActivity;

public class LineShareListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public LineShareListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareWithApp("jp.naver.line.android");
    }
}
