/*
 * Positive answer to the first review prompt. It closes that prompt and opens a rating request
 * from the same review layout, showing the five-star text and wiring ReviewPositiveListener and
 * ReviewNegativeListener to its buttons. Unlike the negative path, it does not set "isRate". That
 * flag is set only if the user goes on to openStoreReview.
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

import com.tallavia.Timer.R;

public class ReviewInitialPositiveListener implements View.OnClickListener {
    private final ReviewDialogManager reviewManager;
    private final AlertDialog dialog; // ダイアログインスタンスを保持

    public ReviewInitialPositiveListener(ReviewDialogManager manager, AlertDialog dialog) {
        this.reviewManager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The first prompt is dismissed before the next dialog is built, so only one dialog is on
        // screen.
        dialog.dismiss(); // 現在のダイアログを閉じる

        // 次のレイアウトを設定して新しいダイアログを作成・表示
        LayoutInflater inflater = (LayoutInflater) reviewManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View groupView = inflater.inflate(R.layout.dialog_review, ((Activity) reviewManager.context).findViewById(R.id.linearLayoutRateDialog));
        AlertDialog.Builder builder = new AlertDialog.Builder(reviewManager.context);
        builder.setView(groupView);
        builder.setCancelable(false);
        AlertDialog newDialog = builder.create();
        // Same construction as the first prompt: not cancelable, with a transparent window
        // background.
        newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // メッセージの更新
        TextView messageText = groupView.findViewById(R.id.message);
        messageText.setText(R.string.review_request_message);

        // 評価を促すテキストを表示
        TextView textView5Stars = groupView.findViewById(R.id.textView5Stars);
        // Making this view visible is the only layout change besides the message text. The other
        // dialogs built from this layout leave it as inflated.
        textView5Stars.setVisibility(View.VISIBLE);
        textView5Stars.setText(R.string.five_stars);

        // ボタンのリスナー設定
        Button positiveButton = groupView.findViewById(R.id.PositiveButton);
        Button negativeButton = groupView.findViewById(R.id.NegativeButton);
        positiveButton.setOnClickListener(new ReviewPositiveListener(reviewManager, newDialog));
        negativeButton.setOnClickListener(new ReviewNegativeListener(reviewManager, newDialog));

        // ダイアログを表示
        if (!((Activity) reviewManager.context).isFinishing()) {
            newDialog.show();
        }
    }
}
