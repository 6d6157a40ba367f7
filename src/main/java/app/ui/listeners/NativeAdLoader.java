package app.ui.listeners;

import android.app.Activity;

/**
 * A native ad that loads as soon as it is made, on a background of the screen's colour.
 */
public class NativeAdLoader extends NativeAdHelper {

    public NativeAdLoader(Activity activity, int frameLayoutId) {
        super(activity, frameLayoutId);
        // Loading starts here, so the activity's content view must already hold the frame.
        loadNativeAd(0);
    }

    public void setBackgroundColor(int color) {
        frameLayout.setBackgroundColor(color);
    }

    public void release() {
        // A second call finds nativeAd null and does nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
