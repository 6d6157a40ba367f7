/*
 * Inflates the dialog layout into a new Dialog and keeps its title, divider, message and three
 * buttons as public fields for the caller to fill, wire and show.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallavia.Timer.R;
import com.tallavia.Timer.SettingsActivity;

/**
 * A dialog with a title, a message and up to three buttons, all hidden until the caller fills and
 * shows them.
 */
public class CustomDialog {
    public SettingsActivity activity;
    public Dialog dialog;
    public TextView titleText;
    public View titleDivider;
    public TextView messageText;
    public Button yesButton;
    public Button noButton;
    public Button cancelButton;

    /**
     * Nothing is shown here; the caller sets texts and listeners, then calls show on dialog.
     */
    public CustomDialog(SettingsActivity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // The content view must be set before the lookups below, or findViewById finds none of
        // these views.
        dialog.setContentView(R.layout.dialog_custom);
        titleText = dialog.findViewById(R.id.textViewTitle);
        titleDivider = dialog.findViewById(R.id.viewTitleDivider);
        messageText = dialog.findViewById(R.id.textViewMessage);
        yesButton = dialog.findViewById(R.id.buttonYes);
        noButton = dialog.findViewById(R.id.buttonNo);
        cancelButton = dialog.findViewById(R.id.buttonCancel);
    }
}
