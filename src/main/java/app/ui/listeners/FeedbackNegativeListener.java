/*
 * Closing button of the feedback dialog that ReviewInitialNegativeListener opens. It logs a
 * "feedback_negative" event and closes the dialog without sending any email.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.tallavia.Timer.App;

public class FeedbackNegativeListener implements View.OnClickListener {
    private final AlertDialog dialog; // ダイアログインスタンスを保持

    /**
     * The manager argument is accepted but not stored.
     */
    public FeedbackNegativeListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        App.logEvent("review_dialog", "action", "feedback_negative");
        dialog.dismiss(); // ダイアログを閉じる
    }
}
