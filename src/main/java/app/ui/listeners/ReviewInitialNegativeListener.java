/*
 * Negative answer to the first review prompt. It closes that prompt and opens a feedback dialog
 * built from the same review layout, wiring FeedbackPositiveListener and FeedbackNegativeListener
 * to its buttons. It then sets "isRate", so showIfNeeded never prompts again. The casts require
 * the manager's context to be an Activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallavia.Timer.App;
import com.tallavia.Timer.R;

public class ReviewInitialNegativeListener implements View.OnClickListener {
    private final ReviewDialogManager reviewManager;
    private final AlertDialog dialog; // ダイアログインスタンスを保持

    public ReviewInitialNegativeListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.reviewManager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The old dialog is dismissed first so the two dialogs never overlap on screen.
        dialog.dismiss(); // 現在のダイアログを閉じる

        // 次のレイアウトを設定して新しいダイアログを作成・表示
        LayoutInflater inflater = (LayoutInflater) reviewManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View groupView = inflater.inflate(R.layout.dialog_review, ((Activity) reviewManager.context).findViewById(R.id.linearLayoutRateDialog));
        AlertDialog.Builder builder = new AlertDialog.Builder(reviewManager.context);
        builder.setView(groupView);
        builder.setCancelable(false);
        // Built the same way as in ReviewDialogManager.showIfNeeded: not cancelable, with a
        // transparent window background so only the inflated layout is drawn.
        AlertDialog newDialog = builder.create();
        newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // メッセージの更新
        TextView messageText = groupView.findViewById(R.id.message);
        messageText.setText(R.string.review_feedback_message);

        // ボタンのリスナー設定
        Button positiveButton = groupView.findViewById(R.id.PositiveButton);
        Button negativeButton = groupView.findViewById(R.id.NegativeButton);
        positiveButton.setOnClickListener(new FeedbackPositiveListener(reviewManager, newDialog));
        // The new dialog is passed to both listeners so that either button can close it.
        negativeButton.setOnClickListener(new FeedbackNegativeListener(reviewManager, newDialog));

        // ダイアログを表示
        if (!((Activity) reviewManager.context).isFinishing()) {
            newDialog.show();
        }

        // Set even when the activity is finishing and no feedback dialog appeared, so declining
        // always ends automatic prompts.
        App.prefs.editor.putBoolean("isRate", true).apply();
    }
}
