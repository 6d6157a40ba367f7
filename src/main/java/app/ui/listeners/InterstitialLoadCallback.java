/*
 * Stores the loaded interstitial on the helper and attaches a dismiss callback that reads the
 * helper's backPressed flag when the ad closes, so the activity ends only after an ad shown on
 * back.
 */
package app.ui.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded interstitial; once it is closed after a back press, the activity finishes.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final NativeAdHelper adHelper;

    public InterstitialLoadCallback(NativeAdHelper adHelper) {
        this.adHelper = adHelper;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adHelper.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A close without a back press leaves the activity open.
                if (adHelper.backPressed) {
                    adHelper.activity.finish();
                }
            }
        });
    }
}
