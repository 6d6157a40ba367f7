package app.ui.listeners;

import com.tallavia.Timer.App;
import com.tallavia.Timer.PurchaseActivity;
import com.tallavia.Timer.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks which companion apps are installed, and whether the premium edition is owned, for the
 * settings screen's rows and "New" labels.
 */
public class PackageChecker {
    private final SettingsActivity activity;
    private final Map<String, Boolean> installed = new HashMap<>();
    /**
     * The counters are never reset here; checking the same key twice counts it twice.
     */
    public int newLabelCount = 0;
    public int checkedCount = 0;
    public boolean purchaseInstalled;
    public boolean silentCameraInstalled;
    public boolean textScannerInstalled;
    public boolean weatherInstalled;
    public boolean qrCodeReaderInstalled;
    public boolean flashlightInstalled;
    public boolean compassInstalled;
    public boolean idPhotoInstalled;
    public boolean calculatorInstalled;
    public boolean magnifierInstalled;

    public PackageChecker(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The purchase entry, keyed by PurchaseActivity's simple name, counts as installed when the
     * premium edition is owned; an app, when it has a launch intent.
     */
    public boolean isInstalled(String key) {
        // Owning the premium edition counts as installed, so the purchase entry then gets no "New"
        // label.
        boolean isInstalled = key.equals(PurchaseActivity.class.getSimpleName())
                ? App.isPremiumEdition() : activity.isPackageInstalled(key);
        installed.put(key, isInstalled);
        checkedCount += 1;
        if (!isInstalled) {
            newLabelCount += 1;
        }
        return isInstalled;
    }

    // from what was checked on this resume
    public boolean shouldShowNewLabel(String key) {
        // FALSE.equals gives false for a key that was never checked, so it gets no label.
        return Boolean.FALSE.equals(installed.get(key));
    }
}
