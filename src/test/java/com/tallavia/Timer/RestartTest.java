/*
 * Checks the crash path: an uncaught exception on a background thread is counted in preferences
 * and opens RestartActivity carrying this process's pid. RestartActivity then relaunches the main
 * screen in a new, cleared task and finishes. Also checks where notification intents lead the main
 * screen: "update" to the store page, "PurchaseActivity" through settings to the purchase screen,
 * and nowhere for premium users.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void uncaughtExceptionIsCountedAndStartsTheRestartScreen() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        // The uncaught-exception handler runs on the dying thread before it ends, so join returns
        // only after that handler has finished.
        crashing.join();

        assertEquals(1, App.prefs.preferences.getInt("uncaughtException", 0));
        Intent restart = TestDevice.nextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Process.myPid(), restart.getIntExtra("mainPid", -1));
    }

    @Test
    public void restartScreenRelaunchesTheMainScreenInAFreshTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestartActivity.class).putExtra("mainPid", 4321);
        RestartActivity restart = Robolectric.buildActivity(RestartActivity.class, intent).create().get();
        Intent main = TestDevice.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The whole flag set is compared, so the relaunch must carry exactly NEW_TASK and
        // CLEAR_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertTrue(restart.isFinishing());
    }

    static Intent fromNotification(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(action).putExtra("from", "notification");
    }

    @Test
    public void notificationActionsOpenTheStoreReviewOrThePurchaseScreen() {
        Robolectric.buildActivity(MainActivity.class, fromNotification("update")).setup();
        Intent store = TestDevice.nextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.tallavia.Timer", store.getDataString());

        Robolectric.buildActivity(MainActivity.class, fromNotification("PurchaseActivity")).setup();
        Intent settings = TestDevice.nextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is built from the intent the main screen started, so what main forwarded
        // reaches it and settings goes on to open the purchase screen.
        Robolectric.buildActivity(SettingsActivity.class, settings).setup();
        assertEquals(PurchaseActivity.class.getName(), TestDevice.nextStartedActivity().getComponent().getClassName());

        App.prefs.putBoolean("premium_edition", true);
        Robolectric.buildActivity(MainActivity.class, fromNotification("PurchaseActivity")).setup();
        assertNull(TestDevice.nextStartedActivity());
    }
}
