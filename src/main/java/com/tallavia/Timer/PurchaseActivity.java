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

import b.b.c.j;

import c.a.a.a.a_2;
import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.g_2;
import c.a.a.a.i;
import c.a.a.a.m;
import app.ui.listeners.BillingManager;
import app.ui.listeners.ReturnClickListener;
import app.ui.listeners.PurchaseClickListener;
import app.ui.listeners.SkuQuery;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class PurchaseActivity extends j {
    public App app;
    public BillingManager billingManager;
    public SkuDetails selectedSku;
    public Handler uiHandler;

    final public static int UNSET_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        uiHandler = new Handler();
        App.logEvent("purchase_activity_open", null, null);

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

    public class PurchaseCallbacks implements BillingManager.Listener {

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            if(purchases.size() > 0) {
                Iterator<Purchase> purchaseIterator = purchases.iterator();
                Purchase purchase = null;
                while (purchaseIterator.hasNext()) {
                    purchase = purchaseIterator.next();
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    // raw state 4 is pending (2), anything else counts as purchased (1)
                    if (purchaseState != 4) {
                        purchaseState = 1;
                    } else {
                        purchaseState = 2;
                    }
                    if(purchaseState == 1) {
                        final boolean acknowledgedPurchase = purchase.c.optBoolean("acknowledged", true);
                        if (!acknowledgedPurchase) {
                            String purchaseToken = purchase.a();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            a_2 params = new a_2();
                            params.a = purchaseToken;
                            billingManager.acknowledgePurchase(params);
                        }
                    }
                    ArrayList<String> productIds = purchase.b();
                    Iterator<String> productIdIterator = productIds.iterator();
                    String productId = null;
                    while (productIdIterator.hasNext()) {
                        productId = productIdIterator.next();
                        App.prefs.putBoolean(productId, true);
                    }
                    // restart into the main screen
                    Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    app.startActivity(intent);
                }
            }
        }

        @Override
        public void onBillingReady() {

            final ArrayList<String> skuList = new ArrayList<>();
            skuList.add("premium_edition");

            i listener = new i() {
                @Override
                public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
                    try {
                        Iterator<SkuDetails> skuDetailsIterator = skuDetailsList.iterator();
                        while (skuDetailsIterator.hasNext()) {
                            SkuDetails skuDetails = skuDetailsIterator.next();
                            final RadioButton premiumRadioButton;
                            {
                                premiumRadioButton = findViewById(R.id.radioButtonPremiumEdition);
                                selectedSku = skuDetails;
                                String rb = "  ";
                                {

                                    String marketplaceText = skuDetails.b.optString("title");
                                    try {
                                        marketplaceText = marketplaceText.substring(0, marketplaceText.indexOf("("));
                                    } catch (Throwable t) {
                                    }
                                    rb += marketplaceText + "\n" + "  ";
                                    rb += skuDetails.b.optString("price");
                                }
                                final String radioButtonText = rb;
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

            SkuQuery purchaseQuery = new SkuQuery(billingManager, skuList, "inapp", listener);
            if (billingManager.isServiceConnected) {
                purchaseQuery.run();
            } else {
                billingManager.startServiceConnection(purchaseQuery);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (billingManager != null) {
            Log.d("BillingManager", "Destroying the manager.");
            c_2 billingClient = billingManager.billingClient;
            if (billingClient != null && billingClient.a()) {
                // end the billing client connection
                d_2 clientImpl = (d_2) billingManager.billingClient;
                try {
                    clientImpl.d.a();
                    if (clientImpl.g != null) {
                        m connection = clientImpl.g;
                        synchronized (connection.j) {
                            connection.l = null;
                            connection.k = true;
                        }
                    }
                    if (clientImpl.g != null && clientImpl.f != null) {
                        c.b.b.b.f.g.a_2.e("BillingClient", "Unbinding from service.");
                        clientImpl.e.unbindService(clientImpl.g);
                        clientImpl.g = null;
                    }
                    clientImpl.f = null;
                    ExecutorService executor = clientImpl.t;
                    if (executor != null) {
                        executor.shutdownNow();
                        clientImpl.t = null;
                    }
                } catch (Exception e) {
                    String message = String.valueOf(e);
                    c.b.b.b.f.g.a_2.f("BillingClient",
                            "There was an exception while ending connection: " + message);
                } finally {
                    clientImpl.a = 3;
                }
                billingManager.billingClient = null;
            }
        }
        super.onDestroy();
    }
}
