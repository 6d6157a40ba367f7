/*
 * Checks on a Robolectric device when ads appear. The launch screen moves to the main screen once
 * queued looper work runs. Premium users get no ad helpers and hidden native frames, while free
 * users get one native ad view per screen. Back shows the interstitial only after every
 * adInterval-th stop click, and the app-open ad shows on return from the background unless one is
 * already showing. Loaded ads are swapped for Mockito spies so show calls can be verified.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.listeners.NativeAdHelper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        // These flags are static, so they outlive the activity that set them; putting them back
        // keeps one test's pending interstitial or showing ad from steering the next.
        NativeAdHelper.interstitialPending = false;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.canShowAd = true;
    }

    @Test
    public void launchShowsItsAdThenTheMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).create().get();
        // Right after create nothing has been started; the move to the main screen happens only
        // once the main looper is drained below.
        assertNull(TestDevice.nextStartedActivity());
        TestDevice.idle();
        assertEquals(MainActivity.class.getName(), TestDevice.nextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void premiumUserGoesStraightToTheMainScreenWithoutAds() {
        App.prefs.putBoolean("premium_edition", true);
        // With the premium flag set, setup alone starts the main screen, with no looper draining
        // needed.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), TestDevice.nextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(main.adHelper);
        assertEquals(View.GONE, main.findViewById(R.id.frameLayoutNativeAd).getVisibility());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(settings.nativeAdLoader);
        assertEquals(View.GONE, settings.findViewById(R.id.frameLayoutNativeAd).getVisibility());
    }

    @Test
    public void freeUserSeesNativeAdsInMainAndSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestDevice.idle();
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.frameLayoutNativeAd)).getChildCount());
        assertEquals(1, ((FrameLayout) settings.findViewById(R.id.frameLayoutNativeAd)).getChildCount());
    }

    MainActivity mainWithLoadedInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDevice.idle();
        // The spy wraps the ad that loaded during idle and is stored back in the helper, so the
        // activity calls the spy and verify can see show.
        main.adHelper.interstitialAd = spy(main.adHelper.interstitialAd);
        return main;
    }

    @Test
    public void backShowsTheInterstitialEveryAdIntervalthUseThenFinishes() {
        MainActivity main = mainWithLoadedInterstitial();
        // The flag must stay false before each of the first adInterval clicks and turn true only
        // after the last; with an interval of 3, clicks 1 and 2 leave it false and click 3 sets
        // it.
        for (int use = 1; use <= NativeAdHelper.adInterval; use++) {
            assertFalse(NativeAdHelper.interstitialPending);
            main.stopButton.performClick();
        }
        assertTrue(NativeAdHelper.interstitialPending);
        InterstitialAd ad = main.adHelper.interstitialAd;
        main.onBackPressed();
        verify(ad).show(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithoutAPendingInterstitialFinishesAtOnce() {
        MainActivity main = mainWithLoadedInterstitial();
        main.onBackPressed();
        // With no stop clicks nothing is pending, so back must finish without showing the loaded
        // ad.
        verify(main.adHelper.interstitialAd, never()).show(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void appOpenAdLoadsOnFirstStartAndShowsOnReturn() {
        // Android makes the manifest's providers when the process starts; Robolectric only on demand
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = ((App) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestDevice.idle();
        AppOpenAd ad = spy(manager.appOpenAd);
        manager.appOpenAd = ad;

        // back from the background while an ad shows: no second one
        controller.pause().stop();
        // ProcessLifecycleOwner reports the app as backgrounded only after a short delay, so a
        // second of looper time lets that stop reach the manager before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppOpenManager.isShowingAd = true;
        controller.restart().resume();
        verify(ad, never()).show(any());

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppOpenManager.isShowingAd = false;
        controller.restart().resume();
        verify(ad).show(controller.get());
        // dismissed: dropped, so the next start loads a fresh one
        assertNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }
}
