/*
 * Each loadNativeAd call logs its attempt number and builds a fresh AdLoader for the native unit
 * with the shared request. onNativeAdLoaded then inflates the ad layout, binds the headline and
 * swaps the ad into the frame. The helper also keeps an interstitial slot, which
 * InterstitialLoadCallback fills, and the backPressed flag that callback reads.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tallavia.Timer.App;
import com.tallavia.Timer.R;

import ads.AdConfig;

/**
 * Shows a native ad in the given frame of the activity, and holds the interstitial that the main
 * screen shows on back every adInterval-th use.
 */
public class NativeAdHelper implements NativeAd.OnNativeAdLoadedListener {
    public static String adUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    /**
     * The same request object as AdConfig's, shared by every load.
     */
    public static AdRequest adRequest = AdConfig.adRequest;
    public static int adInterval = 3;
    public static boolean interstitialPending = false;

    public final Activity activity;
    public final FrameLayout frameLayout;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public boolean backPressed = false;

    public NativeAdHelper(Activity activity, int frameLayoutId) {
        this.activity = activity;
        // Looked up once, so the frame must already be in the activity's content view, or this
        // stays null.
        this.frameLayout = activity.findViewById(frameLayoutId);
    }

    public void loadNativeAd(int attempt) {
        App.logEvent("native_ad", "attempt", String.valueOf(attempt));
        new AdLoader.Builder(activity, nativeAdUnitId).forNativeAd(this).build().loadAd(adRequest);
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        nativeAd = ad;
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_native, frameLayout, false);
        TextView headline = adView.findViewById(R.id.textViewAdHeadline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
        // Clearing first keeps one ad view in the frame when a later load replaces an earlier one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
