package ads;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tallavia.Timer.AppOpenManager;

import java.util.Date;

/**
 * Keeps a loaded app-open ad, with its load time, for the next return to the foreground.
 */
public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // Replaces any ad kept before; the load time is stored with it in milliseconds since the
        // epoch.
        manager.appOpenAd = ad;
        manager.loadTime = new Date().getTime();
    }
}
