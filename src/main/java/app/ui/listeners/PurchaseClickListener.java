/*
 * Buy button on PurchaseActivity. For non-premium users with a loaded SKU, it wraps the activity's
 * BillingManager and that SKU in a PurchaseFlowRunnable. The runnable runs at once when
 * isServiceConnected is true, and is otherwise handed to startServiceConnection.
 */
package app.ui.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.tallavia.Timer.App;
import com.tallavia.Timer.PurchaseActivity;

public class PurchaseClickListener implements View.OnClickListener {
    private final PurchaseActivity activity;

    public PurchaseClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Premium users, or a click before selectedSku has loaded, do nothing here.
        if (!App.isPremiumEdition()) {
            SkuDetails details = activity.selectedSku;
            if (details != null) {
                BillingManager billingManager = activity.billingManager;
                // One runnable serves both branches, so the connected and not-yet-connected paths
                // start an identical purchase request.
                PurchaseFlowRunnable purchaseFlow = new PurchaseFlowRunnable(billingManager, details);
                // Launch right away when connected, otherwise connect first
                if (billingManager.isServiceConnected) {
                    purchaseFlow.run();
                } else {
                    billingManager.startServiceConnection(purchaseFlow);
                }
            }
        }
    }
}
