/*
 * Drives the premium purchase with no real store: the billing client is swapped for a Mockito
 * mock, its callbacks are captured and answered by hand, and purchases are delivered straight to
 * onPurchasesUpdated. Tests check that the settings row opens the purchase screen only for free
 * users and that an unconnected store changes nothing. They also check that product details fill
 * the radio button, and that an owned purchase is acknowledged, saved as premium and restarts the
 * main screen, while a pending one grants nothing.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import android.content.Intent;
import android.widget.RadioButton;

import app.ui.listeners.BillingManager;
import app.ui.listeners.PurchaseKeys;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * One OK result shared by every simulated store answer.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    /**
     * The JSON carries the product id premium_edition and the token token-1 that
     * assertAcknowledged looks for; only the purchase state and the acknowledged flag vary per
     * test.
     */
    static Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.tallavia.Timer\",\"productId\":\"premium_edition\","
                + "\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"token-1\",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /** What the store would do: the test's own call hands the purchase to the manager. */
    static BillingClient handOver(BillingManager manager, Purchase purchase) {
        // The mock replaces the manager's client before delivery, so any acknowledgement the
        // manager sends lands on it and can be verified.
        BillingClient store = mock(BillingClient.class);
        manager.billingClient = store;
        manager.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        return store;
    }

    static void assertAcknowledged(BillingClient store) {
        verify(store).acknowledgePurchase(argThat((AcknowledgePurchaseParams p) -> "token-1".equals(p.getPurchaseToken())), any());
    }

    static void assertMainScreenRestarted() {
        Intent restart = TestDevice.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The CLEAR_TOP bit is checked with a mask, so other flags on the restart intent do not
        // fail the test.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void settingsRowOpensThePurchaseScreenForAFreeUserOnly() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.linearLayoutPremiumEdition).performClick();
        assertEquals(PurchaseActivity.class.getName(), TestDevice.nextStartedActivity().getComponent().getClassName());
        // Opening the screen from this row must also record 18 under the purchase source key.
        assertEquals(18, App.prefs.preferences.getInt(PurchaseKeys.source, 0));

        App.prefs.putBoolean("premium_edition", true);
        settings.findViewById(R.id.linearLayoutPremiumEdition).performClick();
        assertNull(TestDevice.nextStartedActivity());
    }

    @Test
    public void withTheStoreUnavailableThePurchaseButtonDoesNothing() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        activity.findViewById(R.id.buttonPurchase).performClick();
        // The real billing client is not connected here, so no product is selected and the click
        // starts no flow.
        assertFalse(activity.billingManager.isServiceConnected);
        assertNull(activity.selectedSku);
        assertNull(TestDevice.nextStartedActivity());
        assertFalse(App.isPremiumEdition());
    }

    @Test
    public void productFillsTheRadioButtonAndThePurchaseButtonStartsTheFlow() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        BillingClient store = mock(BillingClient.class);
        activity.billingManager.billingClient = store;
        // Calling onBillingReady by hand makes the manager start connecting on the mock; the
        // captor then takes the listener so the test can report setup as finished, which in turn
        // triggers the product query.
        activity.billingManager.listener.onBillingReady();

        ArgumentCaptor<BillingClientStateListener> connection = ArgumentCaptor.forClass(BillingClientStateListener.class);
        verify(store).startConnection(connection.capture());
        connection.getValue().onBillingSetupFinished(OK);
        ArgumentCaptor<SkuDetailsResponseListener> query = ArgumentCaptor.forClass(SkuDetailsResponseListener.class);
        verify(store).querySkuDetailsAsync(any(), query.capture());
        SkuDetails sku = new SkuDetails("{\"productId\":\"premium_edition\",\"type\":\"inapp\",\"title\":\"Premium edition (Timer)\","
                + "\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
        query.getValue().onSkuDetailsResponse(OK, Collections.singletonList(sku));
        TestDevice.idle();
        // The title's "(Timer)" part is cut, leaving "Premium edition " with its trailing space,
        // and the price $4.99 goes on a second line; both lines are indented by two spaces.
        assertEquals("  Premium edition \n  $4.99", ((RadioButton) activity.findViewById(R.id.radioButtonPremiumEdition)).getText().toString());

        activity.findViewById(R.id.buttonPurchase).performClick();
        verify(store).launchBillingFlow(eq(activity), any());
    }

    @Test
    public void purchaseOnThePurchaseScreenIsAcknowledgedSavedAndRestartsMain() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        BillingClient store = handOver(activity.billingManager, purchase(0, false));
        assertAcknowledged(store);
        assertTrue(App.isPremiumEdition());
        assertMainScreenRestarted();
    }

    @Test
    public void ownedPurchaseOnTheMainScreenIsAcknowledgedSavedAndRestartsMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pops one started intent, if any, left from building the main screen, so later checks see
        // only what the purchase causes.
        TestDevice.nextStartedActivity();
        BillingClient store = handOver(main.billingClient, purchase(0, false));
        assertAcknowledged(store);
        assertTrue(App.isPremiumEdition());
        assertMainScreenRestarted();
    }

    @Test
    public void pendingPurchaseOnTheMainScreenGrantsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDevice.nextStartedActivity();
        // Unlike the owned case with state 0, state 4 here must leave the store unacknowledged,
        // the premium flag unset and no screen restarted.
        BillingClient store = handOver(main.billingClient, purchase(4, false));
        verify(store, never()).acknowledgePurchase(any(), any());
        assertFalse(App.isPremiumEdition());
        assertNull(TestDevice.nextStartedActivity());
    }
}
