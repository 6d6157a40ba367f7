package app.ui.listeners;

/**
 * Preference keys of the purchase screen.
 */
public class PurchaseKeys {
    /** Where the purchase screen was last opened from. */
    public static final String source = "purchaseSource";
}
