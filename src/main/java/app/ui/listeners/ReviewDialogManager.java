/*
 * Decides when to prompt for a store review and shows the first dialog of a two-step review flow.
 * It also provides the email and store actions the other listeners call. Progress lives in shared
 * preferences. Once "isRate" is set, all prompts stop. "lastPlayNum_ReviewDialog" and
 * "lastTime_ReviewDialog" record the play count and time of the last prompt shown. The first
 * dialog's buttons lead through ReviewInitialPositiveListener or ReviewInitialNegativeListener to
 * a rating dialog or a feedback dialog.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallavia.Timer.App;
import com.tallavia.Timer.R;

public class ReviewDialogManager {
    
    /**
     * Thresholds for showIfNeeded: a minimum number of plays and days since the last prompt, and a
     * maximum level. They are public and non-final, so other code can change them.
     */
    public static int minPlayCount = 10;
    public static int minDaysBetween = 3;
    public static int maxLevel = 10;
    
    /**
     * Must be an Activity, because showIfNeeded and the follow-up listeners cast it to one to
     * inflate the layout and check isFinishing.
     */
    public Context context;
    /**
     * Play count last passed to showIfNeeded. It is written to preferences only when a dialog is
     * actually shown.
     */
    public int lastPlayNum = 0;

    public ReviewDialogManager(Context context) {
        this.context = context;
        
        // 初回起動時の設定
        if (App.prefs.preferences.getLong("lastTime_ReviewDialog", 0L) == 0L) {
            App.prefs.editor.putLong("lastTime_ReviewDialog", System.currentTimeMillis()).apply();
        }
    }

    /**
     * フィードバックメールを送信
     */
    public void sendFeedbackEmail() {
        try {
            Intent emailIntent;
            // Read before the intent is built. A failure here, or when starting the activity, is
            // caught below and the click does nothing.
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            
            // If the Gmail package has no launch intent, a generic mailto SENDTO intent lets any
            // mail app handle it. Otherwise a SEND intent is pinned to that package.
            if (context.getPackageManager().getLaunchIntentForPackage("com.google.android.gm") == null) {
                emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app-mail.example", null));
            } else {
                emailIntent = new Intent();
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.setType("text/Gmail");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-mail.example"});
                emailIntent.setPackage("com.google.android.gm");
            }
            
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + context.getString(R.string.app_name) + "] " + context.getString(R.string.report));
            // The body leaves blank lines for the user's own text, then appends the device vendor,
            // model, Android release and the app's version code.
            emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.report_message) + "\n\n\n\n\n"
                    + "[Device]" + "\n"
                    + "Vendor: " + Build.MANUFACTURER + "\n"
                    + "Model: " + Build.DEVICE + " (" + Build.MODEL + ")" + "\n"
                    + "Android: " + Build.VERSION.RELEASE + "\n"
                    + "Version: " + versionCode + " ");
            context.startActivity(emailIntent);
        } catch (Throwable e) {
            // エラーは表示しない
        }
    }

    /**
     * ストアのレビューページを開く
     */
    public void openStoreReview() {
        try {
            // The flag is written before launching, so prompts stop even if the store cannot be
            // opened.
            App.prefs.editor.putBoolean("isRate", true).apply();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // Pinning the store package makes startActivity throw when that app is absent, and the
            // catch below swallows the error.
            i.setPackage("com.android.vending");
            context.startActivity(i);
        } catch (Throwable e) {
            // エラーは表示しない
        }
    }

    /**
     * レビューダイアログを表示するかどうかを判断して表示
     * 
     * @param playNum 現在のプレイ回数
     * @param level 現在のレベル値
     * @return ダイアログが表示された場合はtrue
     */
    public boolean showIfNeeded(int playNum, int level) {
        lastPlayNum = playNum;
        int daysBetween = 0;
        int playBetween = 0;
        boolean show = false;
        
        if (App.prefs.preferences.getBoolean("isRate", false) == false) {
            // Plays since the last prompt. For example, playNum 25 with a stored 12 gives 13,
            // which meets minPlayCount 10.
            playBetween = playNum - App.prefs.preferences.getInt("lastPlayNum_ReviewDialog", 0);
            // Whole days since the last prompt, truncated by integer division. So 3.9 days counts
            // as 3 and passes minDaysBetween 3, while 2.9 days counts as 2 and fails.
            daysBetween = (int) ((System.currentTimeMillis() - App.prefs.preferences.getLong("lastTime_ReviewDialog", 0L)) / (1000 * 60 * 60 * 24));
            
            if (playBetween >= minPlayCount && daysBetween >= minDaysBetween && level <= maxLevel) {
                show = true;
            }
        }
        
        if (show) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View groupView = inflater.inflate(R.layout.dialog_review, ((Activity) context).findViewById(R.id.linearLayoutRateDialog));
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(groupView);
            // The dialog is not cancelable, so only its two buttons close it, and each button's
            // listener dismisses it.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            
            TextView messageText = groupView.findViewById(R.id.message);
            messageText.setText(R.string.review_initial_message);
            
            Button positiveButton = groupView.findViewById(R.id.PositiveButton);
            Button negativeButton = groupView.findViewById(R.id.NegativeButton);
            positiveButton.setOnClickListener(new ReviewInitialPositiveListener(this, dialog));
            negativeButton.setOnClickListener(new ReviewInitialNegativeListener(this, dialog));
            
            // A finishing activity skips both the show and the preference update, so the same
            // counts are checked again on the next call. The method still returns true.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
                // A play count of 0 leaves the stored count unchanged, but the timestamp below is
                // still refreshed.
                if (lastPlayNum != 0) {
                    App.prefs.editor.putInt("lastPlayNum_ReviewDialog", lastPlayNum).apply();
                }
                App.prefs.editor.putLong("lastTime_ReviewDialog", System.currentTimeMillis()).apply();
            }
            
            return true;
        }
        
        return false;
    }
}
