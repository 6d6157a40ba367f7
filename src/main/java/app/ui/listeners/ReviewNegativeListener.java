/*
 * "Not now" button of the rating request dialog. It logs "review_negative" and closes the dialog.
 * No flag is written, so showIfNeeded may prompt again once its thresholds are met.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.tallavia.Timer.App;

public class ReviewNegativeListener implements View.OnClickListener {
    private final AlertDialog dialog; // メンバ変数としてdialogを保持

    /**
     * The manager argument is accepted but not stored.
     */
    public ReviewNegativeListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        App.logEvent("review_dialog", "action", "review_negative");
        dialog.dismiss(); // dialog変数を使用
    }
}
