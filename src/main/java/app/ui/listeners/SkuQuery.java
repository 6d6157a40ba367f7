/*
 * Runnable holding a product list, a product type and a response listener; when run, it builds
 * details parameters from them and queries the manager's client asynchronously.
 */
package app.ui.listeners;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Asks the billing library for the details of the given products.
 */
public class SkuQuery implements Runnable {
    private final BillingManager billingManager;
    private final List<String> skuList;
    private final String skuType;
    private final SkuDetailsResponseListener listener;

    public SkuQuery(BillingManager billingManager, List<String> skuList, String skuType,
                    SkuDetailsResponseListener listener) {
        this.billingManager = billingManager;
        this.skuList = skuList;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        // The answer goes to the given listener, not to BillingManager; the client should already
        // be connected, as inside a runnable passed to startServiceConnection.
        billingManager.billingClient.querySkuDetailsAsync(params, listener);
    }
}
