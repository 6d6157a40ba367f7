/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the
 * types and members that the app calls. A load answers with an ad on the main looper; show()
 * reports the ad shown and at once dismissed.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
