/*
 * Click listener bound to the purchase activity; each click finishes it.
 */
package app.ui.listeners;

import android.view.View;

import com.tallavia.Timer.PurchaseActivity;

/**
 * Closes the purchase screen.
 */
public class ReturnClickListener implements View.OnClickListener {
    private final PurchaseActivity activity;

    public ReturnClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ends only this activity and sets no result.
        activity.finish();
    }
}
