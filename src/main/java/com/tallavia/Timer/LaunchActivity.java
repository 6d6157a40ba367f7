/*
 * Launch screen that shows a full-screen interstitial before the main screen for non-premium users
 * and goes straight to MainActivity for premium ones.
 */
package com.tallavia.Timer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdConfig;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class LaunchActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Suppresses the app-open ad for the foreground start this launch causes, since the
        // interstitial covers it.
        AppOpenManager.canShowAd = false;
        if (App.isPremiumEdition()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();

        } else {
            // On a failed load the user still reaches MainActivity; on success, what happens after
            // the ad is left to its content callback.
            InterstitialAd.load(this, AdConfig.launchAdUnitId, AdConfig.adRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public final void onAdLoaded(InterstitialAd ad) {
                    // Here this is the anonymous load callback, not the activity.
                    ad.setFullScreenContentCallback(new LaunchAdCallback(this));
                    ad.show(LaunchActivity.this);
                }
            });
        }
    }
}
