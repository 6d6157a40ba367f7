/*
 * Runs the premium purchase screen. On create it wires the return and purchase buttons and builds
 * a BillingManager whose callbacks are the inner PurchaseCallbacks. When billing is ready, the
 * activity queries details for the in-app product "premium_edition", keeps the result in
 * selectedSku and posts its title and price onto the premium radio button through uiHandler. When
 * purchases update, it acknowledges unacknowledged non-pending purchases, stores each product id
 * as true in App.prefs and starts MainActivity. onDestroy ends the billing client connection if it
 * is ready.
 */
package com.tallavia.Timer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.BillingManager;
import app.ui.listeners.ReturnClickListener;
import app.ui.listeners.PurchaseClickListener;
import app.ui.listeners.SkuQuery;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PurchaseActivity extends AppCompatActivity {
    public App app;
    public BillingManager billingManager;
    /**
     * Null until the SKU details response arrives; each returned SkuDetails overwrites it, so the
     * last one in the list wins.
     */
    public SkuDetails selectedSku;
    /**
     * Created in onCreate, so runnables posted to it run on the thread that created the activity,
     * where views can be touched.
     */
    public Handler uiHandler;

    final public static int UNSET_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest's application class is App; any other class throws
        // ClassCastException here.
        app = (App) getApplication();
        uiHandler = new Handler();
        App.logEvent("purchase_activity_open", null, null);

        // PurchaseCallbacks is a non-static inner class, so its callbacks can reach
        // billingManager, uiHandler and this activity's views.
        billingManager = new BillingManager(this, new PurchaseActivity.PurchaseCallbacks());

        setContentView(R.layout.activity_purchase);

        // get ImageButton instance
        ImageButton imageButton = (ImageButton) findViewById(R.id.imageButtonReturn);
        // create listener instance
        ReturnClickListener returnClickListener = new ReturnClickListener(PurchaseActivity.this);
        // set listener
        imageButton.setOnClickListener(returnClickListener);

        // get Button instance
        Button buttonPurchase = (Button) findViewById(R.id.buttonPurchase);
        // create listener instance
        PurchaseClickListener purchaseClickListener = new PurchaseClickListener(PurchaseActivity.this);
        // set listener
        buttonPurchase.setOnClickListener(purchaseClickListener);
    }

    /**
     * Receives the BillingManager events: purchase updates and readiness of the billing service.
     */
    public class PurchaseCallbacks implements BillingManager.Listener {

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // An empty list does nothing; a null list would throw here.
            if(purchases.size() > 0) {
                Iterator<Purchase> purchaseIterator = purchases.iterator();
                Purchase purchase = null;
                while (purchaseIterator.hasNext()) {
                    purchase = purchaseIterator.next();
                    // The state is folded into two codes: PENDING becomes 2, and every other
                    // state, for example PURCHASED, becomes 1.
                    int purchaseState = purchase.getPurchaseState();
                    // pending stays pending (2), anything else counts as purchased (1)
                    if (purchaseState != Purchase.PurchaseState.PENDING) {
                        purchaseState = 1;
                    } else {
                        purchaseState = 2;
                    }
                    if(purchaseState == 1) {
                        final boolean acknowledgedPurchase = purchase.isAcknowledged();
                        // Only non-pending purchases not yet acknowledged are acknowledged, so an
                        // already acknowledged purchase is not sent again.
                        if (!acknowledgedPurchase) {
                            String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken == null) {
                                // The exception leaves the callback, so later purchases in the
                                // list are not handled.
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();
                            billingManager.acknowledgePurchase(params);
                        }
                    }
                    ArrayList<String> productIds = purchase.getSkus();
                    Iterator<String> productIdIterator = productIds.iterator();
                    String productId = null;
                    while (productIdIterator.hasNext()) {
                        productId = productIdIterator.next();
                        // Each product id is a boolean key set to true, for example
                        // "premium_edition" becomes true.
                        App.prefs.putBoolean(productId, true);
                    }
                    // restart into the main screen
                    Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                    // NEW_TASK is needed because the start comes from the application context
                    // rather than an activity. CLEAR_TOP removes activities above an existing
                    // MainActivity in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    app.startActivity(intent);
                }
            }
        }

        @Override
        public void onBillingReady() {

            // The query asks about this one product id only.
            final ArrayList<String> skuList = new ArrayList<>();
            skuList.add("premium_edition");

            SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        // A null list throws here; the outer catch swallows it and the button
                        // keeps its layout text.
                        Iterator<SkuDetails> skuDetailsIterator = skuDetailsList.iterator();
                        while (skuDetailsIterator.hasNext()) {
                            SkuDetails skuDetails = skuDetailsIterator.next();
                            final RadioButton premiumRadioButton;
                            {
                                premiumRadioButton = findViewById(R.id.radioButtonPremiumEdition);
                                selectedSku = skuDetails;
                                String rb = "  ";
                                {

                                    String marketplaceText = skuDetails.getTitle();
                                    try {
                                        // Drops everything from the first "(", for example
                                        // "Premium Edition (Timer)" becomes "Premium Edition ".
                                        // With no "(", indexOf gives -1, substring throws, and the
                                        // empty catch keeps the whole title.
                                        marketplaceText = marketplaceText.substring(0, marketplaceText.indexOf("("));
                                    } catch (Throwable t) {
                                    }
                                    // The label is two spaces, the title, a line break, then two
                                    // spaces and the price.
                                    rb += marketplaceText + "\n" + "  ";
                                    rb += skuDetails.getPrice();
                                }
                                final String radioButtonText = rb;
                                // The view update is posted rather than done here so it runs on
                                // the handler's thread.
                                uiHandler.post(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       premiumRadioButton.setText(radioButtonText);

                                                       int lang;
                                                       if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                                                           lang = UNSET_VALUE;
                                                       } else {
                                                           lang = UNSET_VALUE;
                                                       }

                                                       TextView saleInfoView = (TextView) findViewById(R.id.textViewSale);
                                                       String visiblePeriodText = "";
                                                       final boolean visiblePeriod = visiblePeriodText.length() > 0;
                                                       if (visiblePeriod) {
                                                           saleInfoView.setVisibility(View.VISIBLE);
                                                           saleInfoView.setText(visiblePeriodText);
                                                       } else {
                                                           saleInfoView.setVisibility(View.GONE);
                                                       }
                                                   }
                                               }
                                );
                            }
                        }
                    } catch (Throwable t) {
                    }
                }
            };

            // The query type "inapp" is the one-time product type, not a subscription.
            SkuQuery purchaseQuery = new SkuQuery(billingManager, skuList, "inapp", listener);
            // If the service is already connected the query runs at once; otherwise the query is
            // handed to startServiceConnection.
            if (billingManager.isServiceConnected) {
                purchaseQuery.run();
            } else {
                billingManager.startServiceConnection(purchaseQuery);
            }
        }
    }

    @Override
    public void onDestroy() {
        // billingManager is only null if onCreate did not reach its creation.
        if (billingManager != null) {
            Log.d("BillingManager", "Destroying the manager.");
            BillingClient billingClient = billingManager.billingClient;
            if (billingClient != null && billingClient.isReady()) {
                // end the billing client connection
                billingClient.endConnection();
                // The client is cleared only when it was ready and its connection was ended; a
                // client that was not ready keeps its reference.
                billingManager.billingClient = null;
            }
        }
        super.onDestroy();
    }
}
