/*
 * Builds a billing client and connects at once. After an OK setup, it tells the purchase screen's
 * listener that billing is ready and queries owned in-app purchases. The query response and live
 * purchase updates both pass through onPurchasesUpdated. That method forwards a successful,
 * non-null list to one listener: the purchase screen's if set, otherwise the main screen's. A
 * disconnect clears isServiceConnected and reaches only the main screen's listener.
 * Acknowledgements go out through acknowledgePurchase, and their result is only logged.
 */
package app.ui.listeners;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Connects to the billing library for one screen, hands the owned and the updated purchases to
 * that screen's listener, and acknowledges purchases.
 */
public class BillingManager implements PurchasesUpdatedListener, PurchasesResponseListener,
        AcknowledgePurchaseResponseListener {

    /** The main screen's listener. */
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingServiceDisconnected();
    }

    /** The purchase screen's listener. */
    public interface Listener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingReady();
    }

    public final Activity activity;
    public final PurchaseListener purchaseListener;
    public final Listener listener;
    public BillingClient billingClient;
    /**
     * Set only inside the connection callbacks: true after an OK setup, false after a disconnect;
     * the constructor does not wait for it.
     */
    public boolean isServiceConnected = false;

    public BillingManager(Activity activity, PurchaseListener purchaseListener) {
        this(activity, purchaseListener, null);
    }

    public BillingManager(Activity activity, Listener listener) {
        this(activity, null, listener);
    }

    private BillingManager(Activity activity, PurchaseListener purchaseListener, Listener listener) {
        this.activity = activity;
        this.purchaseListener = purchaseListener;
        this.listener = listener;
        // setListener(this) routes live purchase results into onPurchasesUpdated below; pending
        // purchases are allowed.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                if (BillingManager.this.listener != null) {
                    BillingManager.this.listener.onBillingReady();
                }
                // Owned purchases are queried only after an OK setup, since the client must be
                // connected; the answer arrives in onQueryPurchasesResponse.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, BillingManager.this);
            }
        });
    }

    /**
     * Connects, and runs the runnable once connected.
     */
    public void startServiceConnection(final Runnable runnable) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("BillingManager", "setup finished: " + billingResult.getResponseCode());
                // Any other code leaves the flag false and the runnable unrun, and nothing here
                // retries.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    runnable.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
                // Null for a manager built with the purchase screen's Listener, which gets no
                // disconnect notice.
                if (purchaseListener != null) {
                    purchaseListener.onBillingServiceDisconnected();
                }
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params) {
        billingClient.acknowledgePurchase(params, this);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("BillingManager", "acknowledged: " + billingResult.getResponseCode());
    }

    // the owned purchases, asked for once connected
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Failed results and null lists are dropped; neither listener hears of them.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (listener != null) {
                listener.onPurchasesUpdated(purchases);
            } else {
                // Reached when no purchase-screen listener is set; the list is handed on as
                // received.
                purchaseListener.onPurchasesUpdated(purchases);
            }
        }
    }
}
