/*
 * Settings entry that opens PurchaseActivity for non-premium users, after first saving 18 under
 * PurchaseKeys.source. For premium users the click does nothing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.tallavia.Timer.App;
import com.tallavia.Timer.PurchaseActivity;
import com.tallavia.Timer.SettingsActivity;

public class PurchaseOpenListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public PurchaseOpenListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!App.isPremiumEdition()) {
            // Written before startActivity, so the value is already stored when PurchaseActivity
            // starts.
            App.prefs.saveValue(PurchaseKeys.source, 18);
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
        }
    }
}
