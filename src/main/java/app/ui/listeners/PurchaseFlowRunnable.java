/*
 * Runnable that builds billing-flow parameters from one SkuDetails and launches the flow on the
 * manager's activity.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

/**
 * Starts the billing flow for one product.
 */
public class PurchaseFlowRunnable implements Runnable {
    private final BillingManager billingManager;
    private final SkuDetails skuDetails;

    public PurchaseFlowRunnable(BillingManager billingManager, SkuDetails skuDetails) {
        this.billingManager = billingManager;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // Needs a connected client; the purchase result arrives in
        // BillingManager.onPurchasesUpdated.
        billingManager.billingClient.launchBillingFlow(billingManager.activity, params);
    }
}
