package com.tallavia.Timer;

import android.content.Intent;
import android.os.Bundle;

import e.g_2;

import ads.AdConfig;

import w8.k_2;

public class LaunchActivity extends g_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Stops the app-open ad from showing on top of the launch ad during this first start.
        AppOpenManager.canShowAd = false;
        if (App.isAdFree()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();

        } else {
            g9.a_2.b(this, AdConfig.launchAdUnitId, AdConfig.adRequest, new g9.b_2() {
                @Override
                public final void s(k_2 loadAdError) {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public final void u(Object ad) {
                    ((g9.a_2) ad).c(new LaunchAdCallback(this));
                    ((g9.a_2) ad).e(LaunchActivity.this);
                }
            });
        }
    }
}
