package com.tallavia.Timer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Goes on from the launch ad to the main screen, once the ad is closed or could not be shown,
 * through the load callback's own way on.
 */
public class LaunchAdCallback extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public LaunchAdCallback(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A null error takes the load callback's failure path, which goes on to the main screen;
        // dismissal and a failed show end the same way.
        loadCallback.onAdFailedToLoad(null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loadCallback.onAdFailedToLoad(null);
    }
}
