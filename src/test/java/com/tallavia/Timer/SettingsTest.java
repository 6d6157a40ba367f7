/*
 * Opens the settings screen under Robolectric and checks its rows. The sound picker saves and
 * previews the chosen sound, and vibration and reset update both switches and preferences.
 * Companion app rows link to the store or to the installed app depending on installs, device and
 * language, and share and contact rows start the right intents. The review prompt appears only
 * when its stored counters allow. Device state comes from TestDevice, and preferences are seeded
 * before open, since the prompt is checked right after setup.
 */
package com.tallavia.Timer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    ActivityController<SettingsActivity> controller;
    SettingsActivity settings;
    /**
     * Saved at construction so restoreLocale can undo the Locale.JAPAN set in the companion rows
     * test; the default locale is process-wide and would otherwise leak into later tests.
     */
    Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    void open() {
        // Each call builds a new activity and replaces controller and settings, so the helpers act
        // on the most recently opened screen.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
    }

    void click(int id) {
        settings.findViewById(id).performClick();
    }

    int visibility(int id) {
        return settings.findViewById(id).getVisibility();
    }

    @Test
    public void opensFromTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.linearLayoutSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), TestDevice.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingASoundSavesItAndShowsItsTitle() {
        TestDevice.addSounds("Alarm", "Bell", "Chime");
        open();
        // Before any choice the screen shows the first added sound, and the picker's checked row
        // is 0.
        assertEquals("Alarm", ((TextView) settings.findViewById(R.id.textViewSound)).getText().toString());

        click(R.id.linearLayoutSound);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        // Row 2 is "Chime"; soundId stores that row index 2, not the provider id 3, and the
        // ringtone starts as a preview.
        assertEquals(2, App.prefs.preferences.getInt("soundId", -1));
        assertEquals("Chime", ((TextView) settings.findViewById(R.id.textViewSound)).getText().toString());
        assertTrue(settings.ringtone.isPlaying());

        dialog.cancel();
        // The preview stops only once the queued looper work after the cancel runs.
        TestDevice.idle();
        assertFalse(settings.ringtone.isPlaying());
    }

    @Test
    public void vibrationRowFlipsSwitchAndPreference() {
        open();
        Switch vibration = settings.findViewById(R.id.switchVibration);
        click(R.id.linearLayoutVibration);
        assertTrue(vibration.isChecked());
        assertTrue(App.prefs.preferences.getBoolean("vibration", false));
        click(R.id.linearLayoutVibration);
        assertFalse(vibration.isChecked());
        assertFalse(App.prefs.preferences.getBoolean("vibration", true));
    }

    @Test
    public void resetYesRestoresTheDefaultsAndNoLeavesThem() {
        TestDevice.addSounds("Alarm", "Bell");
        // Seeds non-default values so that "no" can be seen to keep them and "yes" to undo them.
        App.prefs.editor.putBoolean("vibration", true).putInt("soundId", 1).apply();
        open();

        click(R.id.linearLayoutReset);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        settings.customDialog.noButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(App.prefs.preferences.getBoolean("vibration", false));

        click(R.id.linearLayoutReset);
        settings.customDialog.yesButton.performClick();
        assertFalse(settings.customDialog.dialog.isShowing());
        assertFalse(App.prefs.preferences.getBoolean("vibration", true));
        // "Yes" puts soundId back to defaultSoundId, and the screen shows the first added sound,
        // "Alarm", again.
        assertEquals(SettingsActivity.defaultSoundId, App.prefs.preferences.getInt("soundId", -1));
        assertFalse(((Switch) settings.findViewById(R.id.switchVibration)).isChecked());
        assertEquals("Alarm", ((TextView) settings.findViewById(R.id.textViewSound)).getText().toString());
    }

    @Test
    public void companionRowsAndNewLabelsFollowInstallsDeviceAndLanguage() {
        TestDevice.install("com.tallavia.Compass");
        open();
        // Compass is installed, so its row is hidden; Calculator is not, so it keeps its new label
        // and links to the store.
        assertEquals(View.GONE, visibility(R.id.linearLayoutCompass));
        assertEquals(View.GONE, visibility(R.id.textViewNewLabelCompass));
        assertEquals(View.VISIBLE, visibility(R.id.textViewNewLabelCalculator));
        assertEquals(View.VISIBLE, visibility(R.id.textViewNewLabelPremiumEdition));
        assertEquals(View.GONE, visibility(R.id.linearLayoutArMeasure));
        assertEquals(View.GONE, visibility(R.id.linearLayoutWeather));

        click(R.id.linearLayoutCalculator);
        Intent store = TestDevice.nextStartedActivity();
        assertEquals(STORE + "com.tallavia.Calculator", store.getDataString());
        // The store intent is pinned to the Play Store app's package.
        assertEquals("com.android.vending", store.getPackage());

        // an installed app opens itself; the premium edition takes the purchase entry's label
        TestDevice.install("com.tallavia.Calculator");
        App.prefs.putBoolean("premium_edition", true);
        // Pausing and resuming makes the screen re-read installs and the premium flag without
        // being rebuilt.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.textViewNewLabelCalculator));
        assertEquals(View.GONE, visibility(R.id.textViewNewLabelPremiumEdition));
        assertTrue(((Switch) settings.findViewById(R.id.switchPremiumEdition)).isChecked());
        click(R.id.linearLayoutCalculator);
        assertEquals("com.tallavia.Calculator", TestDevice.nextStartedActivity().getPackage());

        // The AR measure and weather rows, hidden above, must appear with this device model and
        // the Japanese locale set.
        ShadowBuild.setDevice("sailfish");
        Locale.setDefault(Locale.JAPAN);
        open();
        assertEquals(View.VISIBLE, visibility(R.id.linearLayoutArMeasure));
        assertEquals(View.VISIBLE, visibility(R.id.linearLayoutWeather));
        click(R.id.linearLayoutArMeasure);
        assertEquals(STORE + "com.tallavia.ArMeasure", TestDevice.nextStartedActivity().getDataString());
    }

    @Test
    public void shareRateReportAndPrivacyRowsOpenTheirPages() {
        TestDevice.install("jp.naver.line.android");
        open();
        click(R.id.imageButtonLine);
        assertTrue(TestDevice.nextStartedActivity().getDataString().startsWith("line://msg/text/"));
        click(R.id.imageButtonTwitter);
        click(R.id.imageButtonFacebook);
        assertNull(TestDevice.nextStartedActivity());

        click(R.id.linearLayoutShare);
        Intent chooser = TestDevice.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text carries the app's store
        // link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "com.tallavia.Timer"));

        click(R.id.linearLayoutRate);
        assertEquals(STORE + "com.tallavia.Timer", TestDevice.nextStartedActivity().getDataString());
        // Opening the rate page also sets isRate, as the negative review path does.
        assertTrue(App.prefs.preferences.getBoolean("isRate", false));
        click(R.id.linearLayoutReport);
        assertEquals("support@app-mail.example", TestDevice.nextStartedActivity().getData().getSchemeSpecificPart());
        click(R.id.linearLayoutPrivacyPolicy);
        assertEquals(settings.getString(R.string.privacy_policy_url), TestDevice.nextStartedActivity().getDataString());

        click(R.id.imageButtonReturn);
        assertTrue(settings.isFinishing());
    }

    void promptConditions(int sessionNum, int days, int crashes) {
        // The L makes the product a long: in int arithmetic 25 days would be 2,160,000,000 ms,
        // past the int maximum of 2,147,483,647.
        App.prefs.editor.putInt("sessionNum", sessionNum).putInt("uncaughtException", crashes)
                .putLong("lastTime_ReviewDialog", System.currentTimeMillis() - days * 24L * 3600 * 1000).apply();
    }

    @Test
    public void reviewPromptNeedsSessionsDaysAndFewCrashes() {
        // The prompt needs at least 10 sessions, at least 3 days and at most 10 crashes: 9
        // sessions, 2 days and 11 crashes each fail one rule and show nothing, while 10, 3 and 10
        // show the dialog.
        promptConditions(9, 3, 0);
        open();
        promptConditions(10, 2, 0);
        open();
        promptConditions(10, 3, 11);
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        promptConditions(10, 3, 10);
        open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    AlertDialog answer(int button) {
        // Clicks a button in the latest dialog and returns the dialog that is latest afterwards,
        // which is the prompt's next step when the click opened one.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void reviewPromptPositivePathOpensTheStore() {
        promptConditions(10, 3, 0);
        open();
        AlertDialog request = answer(R.id.PositiveButton);
        assertEquals(View.VISIBLE, request.findViewById(R.id.textView5Stars).getVisibility());
        // The first "yes" brings up the five-star request, and the second opens the store.
        answer(R.id.PositiveButton);
        Intent store = TestDevice.nextStartedActivity();
        assertEquals(STORE + "com.tallavia.Timer", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void reviewPromptNegativePathOffersFeedbackMail() {
        promptConditions(10, 3, 0);
        open();
        // Declining brings up the feedback message and sets isRate; "yes" there then opens a mail
        // to support.
        AlertDialog feedback = answer(R.id.NegativeButton);
        assertEquals(settings.getString(R.string.review_feedback_message),
                ((TextView) feedback.findViewById(R.id.message)).getText().toString());
        assertTrue(App.prefs.preferences.getBoolean("isRate", false));
        answer(R.id.PositiveButton);
        Intent mail = TestDevice.nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@app-mail.example", mail.getData().getSchemeSpecificPart());
    }
}
