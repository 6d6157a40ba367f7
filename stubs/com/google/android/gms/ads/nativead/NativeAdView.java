/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: only the
 * types and members that the app calls. A load answers with an ad on the main looper; show()
 * reports the ad shown and at once dismissed.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the SDK tracks these views for clicks and impressions; nothing to track here
    public void setHeadlineView(View view) {
    }

    /**
     * Does nothing, unlike the SDK, which registers the ad here.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
