package ads;

import com.google.android.gms.ads.AdRequest;

/**
 * Ad units and the one request that every ad load shares.
 */
public class AdConfig {
    /**
     * Read as it stands at each load, since the field is public and not final.
     */
    public static String launchAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Built once and shared, so every ad load in the app sends this same request.
     */
    public static AdRequest adRequest = new AdRequest.Builder().build();
}
