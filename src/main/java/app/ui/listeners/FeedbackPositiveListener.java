/*
 * Accepting button of the feedback dialog. It logs "feedback_positive", closes that dialog, then
 * asks the shared ReviewDialogManager to open a prefilled feedback email.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.tallavia.Timer.App;

public class FeedbackPositiveListener implements View.OnClickListener {
    private final ReviewDialogManager reviewManager;
    private final AlertDialog dialog; // ダイアログインスタンスを保持

    public FeedbackPositiveListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.reviewManager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        App.logEvent("review_dialog", "action", "feedback_positive");
        // The dialog is dismissed before the mail intent starts, so it is already gone when the
        // mail app comes forward.
        dialog.dismiss(); // ダイアログを閉じる
        reviewManager.sendFeedbackEmail();
    }
}
