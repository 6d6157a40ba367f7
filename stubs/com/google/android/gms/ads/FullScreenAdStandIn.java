/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the
 * types and members that the app calls. A load answers with an ad on the main looper; show()
 * reports the ad shown and at once dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and app-open ads share (the SDK has no such class).
 */
public abstract class FullScreenAdStandIn {
    private FullScreenContentCallback callback;

    protected static void answerOnMainLooper(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored; the SDK presents the ad over it.
     */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
