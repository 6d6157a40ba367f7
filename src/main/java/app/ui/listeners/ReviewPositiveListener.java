/*
 * Rating button of the rating request dialog. It logs "review_positive", closes the dialog and
 * opens the store page through openStoreReview, which sets "isRate" and so ends future prompts.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.tallavia.Timer.App;

public class ReviewPositiveListener implements View.OnClickListener {
    private final ReviewDialogManager reviewManager;
    private final AlertDialog dialog; // メンバ変数としてdialogを保持

    public ReviewPositiveListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.reviewManager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        App.logEvent("review_dialog", "action", "review_positive");
        dialog.dismiss(); // dialog変数を使用
        reviewManager.openStoreReview(); // 外部クラスのメソッドを呼び出す
    }
}
