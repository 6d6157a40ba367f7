package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.tallavia.Timer.AppOpenManager;

/**
 * Marks an app-open ad as showing, and drops it once it is closed or fails, so that the next start
 * loads a fresh one.
 */
public class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenShowCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // A static flag shared by every manager, not kept per instance.
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The same two steps as on failure: the ad object is dropped, and clearing the flag lets a
        // later ad show.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }
}
