/*
 * Shows an app-open ad each time the app as a whole comes to the foreground, unless it is the
 * premium edition. The constructor registers the instance twice. Per-activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity. Process lifecycle events
 * route ON_START into onStart. onStart either requests a new ad through the load callback or shows
 * the cached one on currentActivity. The static flags are read and written from other classes, so
 * their state is shared across the app.
 */
package com.tallavia.Timer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdConfig;
import ads.AppOpenLoadCallback;
import ads.AppOpenShowCallback;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Latest started or resumed activity, and the one the ad is shown on; it is set to null
     * whenever any activity is destroyed, even if another is still running.
     */
    public Activity currentActivity;
    public final App application;
    public AppOpenAd appOpenAd = null;
    public long loadTime = 0;
    public static boolean isShowingAd = false;
    /**
     * An ad is shown only when the stored sessionNum is a multiple of this value, so 1 means every
     * session.
     */
    public static int adFrequency = 1;
    /**
     * LaunchActivity clears this to skip one showing; onStart sets it back to true.
     */
    public static boolean canShowAd = true;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public AppOpenManager(App application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Process-wide observer, so onStart fires when the app enters the foreground rather than
        // once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!App.isPremiumEdition()) {
            // A load is requested only when no usable ad exists; an ad already showing with a
            // usable one cached does nothing.
            if (isShowingAd || !isAdAvailable()) {
                if (!isAdAvailable()) {
                    AppOpenAd.load(this.application, this.application.getString(R.string.ad_id_app_start), AdConfig.adRequest, new AppOpenLoadCallback(this));
                }
            } else {
                // With adFrequency 3, sessionNum 6 gives 6 % 3 == 0 and shows, while 7 gives 1 and
                // skips.
                boolean isAdFrequency = App.prefs.preferences.getInt("sessionNum", 0) % adFrequency == 0;
                if (isAdFrequency && canShowAd) {
                    AppOpenShowCallback showCallback = new AppOpenShowCallback(this);
                    appOpenAd.setFullScreenContentCallback(showCallback);
                    appOpenAd.show(currentActivity);
                }
            }
            // Reset on every non-premium foreground start, so clearing canShowAd suppresses only
            // one start.
            canShowAd = true;
        }
    }

    // A loaded ad is considered usable for four hours.
    public final boolean isAdAvailable() {
        // Expired ads count as unavailable, so onStart loads a new one instead of showing them.
        return appOpenAd != null && (new Date().getTime() - this.loadTime < (4L * 3600000));
    }
}
