/*
 * Builds the settings screen and keeps it in step with stored preferences and installed apps.
 * onCreate inflates the layout and gives each row or button a listener object constructed with
 * this activity. Rows for companion apps are hidden when a launch intent already resolves for
 * their package, and the ArMeasure row is hidden unless Build.DEVICE appears in deviceList.
 * onCreate also sets up ads, the review prompt and an optional jump to PurchaseActivity. onResume
 * then calls updateVisibility, which re-reads the sound and vibration preferences and refreshes
 * the PackageChecker flags that decide each "new" label. The views and helpers are public, so the
 * listener objects receive them through the activity reference rather than through arguments.
 */
package com.tallavia.Timer;

import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.ArMeasureListener;
import app.ui.listeners.BackListener;
import app.ui.listeners.CalculatorListener;
import app.ui.listeners.CompassListener;
import app.ui.listeners.CustomDialog;
import app.ui.listeners.FlashlightListener;
import app.ui.listeners.GmailShareListener;
import app.ui.listeners.IdPhotoListener;
import app.ui.listeners.LineShareListener;
import app.ui.listeners.LinkCameraListener;
import app.ui.listeners.MagnifierListener;
import app.ui.listeners.NativeAdLoader;
import app.ui.listeners.PackageChecker;
import app.ui.listeners.PrivacyPolicyListener;
import app.ui.listeners.PurchaseOpenListener;
import app.ui.listeners.QrCodeReaderListener;
import app.ui.listeners.RateListener;
import app.ui.listeners.ReportListener;
import app.ui.listeners.ResetDialogListener;
import app.ui.listeners.ReviewDialogManager;
import app.ui.listeners.ShareAppListener;
import app.ui.listeners.ShareOtherListener;
import app.ui.listeners.SilentCameraListener;
import app.ui.listeners.SoundPickerListener;
import app.ui.listeners.TextScannerListener;
import app.ui.listeners.TwitterShareListener;
import app.ui.listeners.VibrationCheckListener;
import app.ui.listeners.VibrationToggleListener;
import app.ui.listeners.WeatherListener;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Compared in isDeviceListed against Build.DEVICE by exact, case-sensitive string equality;
     * order does not matter because the scan stops at the first match.
     */
    public static final String[] deviceList = new String[]{"scarlet_cheets", "ASUS_I01WD", "ASUS_A002",
            "ASUS_Z01QD_1", "ASUS_A002_2", "ASUS_A002_1", "ASUS_I001_1", "bullhead", "blueline", "sailfish",
            "crosshatch", "sargo", "bonito", "walleye", "marlin", "generic_x86", "generic_x86_64", "taimen", "HWEML",
            "HWCLT", "HW-01K", "HWCOL", "HWEVR", "HWELE", "HWJKM-H", "HWVOG", "HW-02L", "HWHMA", "HWINE", "HWANE",
            "angler", "HWVCE", "HWJSN-H", "HWLYA", "HWPAR", "HWPCT", "HWNEO", "HWTNY", "HWSNE", "Infinix-X610", "cv7an",
            "anna", "L-02K", "alphalm", "alphaplus", "mhn", "mh", "bullhead", "falcon", "lucye", "cv7as", "L-01L",
            "judyln", "L-01K", "judyp", "phoenix_sprout", "betalm", "judypn", "tf10", "flashlm", "flashlmdd", "joan",
            "ocean", "ocean_n", "kane_sprout", "lake_n", "troika_sprout", "foles", "river", "river_n", "sanders_n",
            "sanders", "sanders_nt", "beckham", "payton", "payton_sprout", "deen_sprout", "channel", "nash", "messi",
            "parker", "ali_n", "ali", "chef_sprout", "evert_n", "evert_nt", "evert", "PL2_sprout", "A1N_sprout", "A1N",
            "CTL_sprout", "B2N_sprout", "B2N", "NB1", "DRG_sprout", "PNX_sprout", "PNXN", "OnePlus7ProNR", "OnePlus7Pro",
            "OP7ProNRSpr", "OnePlus7ProTMO", "OnePlus5T", "OnePlus7", "OnePlus3T", "OnePlus5", "OnePlus6T",
            "OnePlus6TSingle", "OnePlus6", "3658MB", "OP4847", "OP4847L1", "RMX1853", "RMX1851", "OP4845", "OP4845L1",
            "RMX1901CN", "OP48A1", "OP48A1L1", "OP47CFL1", "5624MB", "5535MB", "CPH1877", "PBDM00", "PBDT00",
            "raphael", "lavender", "davinci", "davinciin", "dreamlteks", "dreamqltecmcc", "dreamqltechn", "SC-02J",
            "dreamqltecan", "dreamqltesq", "dreamqlteue", "dreamlte", "SCV36", "gts3llte", "gts3lltekx", "gts3lltevzw",
            "gts3lltechn", "gts3lwifi", "gts3lwifichn", "gts3llteusc", "SCV37", "greatqlteue", "greatqlte", "greatlteks",
            "greatqltecs", "greatqltechn", "greatlte", "SC-01K", "greatqltecmcc", "d1x", "jackpotltecan", "jackpotlteks",
            "jackpotlte", "a5y17lte", "a5y17ltecan", "a5y17ltelgt", "a5y17ltektt", "a5y17lteskt", "beyond1q", "SCV41",
            "beyond1", "SC-03L", "beyond0q", "beyond0", "d2q", "d2s", "jackpot2lte", "j7poplteusc", "j7popelteue",
            "j75ltektt", "j7toplteue", "j7y17lte", "j7ltechn", "j7elte", "j7toplteatt", "j7e3g", "j7y17ltektt", "d1",
            "d1q", "a60q", "hero2qltecctvzw", "hero2lte", "hero2lteskt", "SCV33", "hero2qlteatt", "hero2qlteue",
            "hero2ltelgt", "hero2qltevzw", "hero2ltektt", "hero2qltetmo", "hero2ltebmc", "SC-02H", "hero2qltechn",
            "hero2qltespr", "hero2qlteusc", "j5y17lte", "j5y17ltextc", "j5y17ltedx", "SCV43-j", "a30", "SCV43-u",
            "SCV43", "a3y17lte", "d2x", "d2xq", "a6elteatt", "a6eltemtr", "a6elteaio", "a6lte", "a6eltetmo", "a6elteue",
            "a6eltespr", "a6lteks", "a7y17lteskt", "a7y17lte", "star2lte", "star2qltecs", "star2qltesq", "SCV39",
            "star2lteks", "star2qltechn", "SC-03K", "star2qlteue", "SC-01L", "crownqltechn", "crownlteks", "crownqltecs",
            "crownlte", "crownqltesq", "crownqlteue", "SCV40", "gts4lltespr", "gts4llteatt", "gts4lwifi", "gts4llte",
            "gts4lltechn", "gts4llteusc", "gts4lltetmo", "gts4lltekx", "gts4lltevzw", "gts4lwifichn", "SC-02K",
            "starqltechn", "starqltecs", "SCV38", "starqltecmcc", "starlte", "starqlteue", "starqltesq", "starlteks",
            "heroqltemtr", "heroltebmc", "heroltelgt", "heroqltespr", "heroqltechn", "heroqltevzw", "heroqlteue",
            "heroqlteaio", "heroltektt", "heroqlteatt", "heroqltelra", "herolteskt", "heroqlteusc", "heroqlteacg",
            "heroqltetfnvzw", "heroqltetmo", "heroqltecctvzw", "herolte", "r3q", "beyondx", "beyondxq", "r1q", "gts6l",
            "gts6lwifi", "SC-05L", "beyond2q", "beyond2", "SC-04L", "SCV42", "winner", "a40", "a7y18lte", "a7y18lteks",
            "SCV35", "dream2lteks", "dream2lte", "dream2qltecan", "dream2qlteue", "dream2qltechn", "dream2qltesq",
            "SC-03J", "a50s", "a50", "a70q", "gts4lv", "gts4lvwifi", "gts4lvwifichn", "NAX", "SH-04L", "SG808SH", "SH-R10",
            "H8216", "H8266", "H8276", "H8296", "SO-03K", "SOV37", "702SO", "SO-04J", "G8142", "G8141", "G8188", "701SO",
            "G8342", "G8343", "SOV36", "G8341", "SO-01K", "SO-04K", "H8166", "H8116", "SOV38", "801SO", "H9493", "H9436",
            "SOV39", "SO-01L", "H8416", "H8314", "H8324", "SO-05K", "SO-03L", "J8110", "J9110", "J8170", "802SO",
            "SOV40", "G8441", "SO-02K", "channel", "lake_n", "TECNO-CC9", "TECNO-AB7", "PD1824", "PD1805", "1805", "1813",
            "polaris", "sirius", "perseus", "dipper", "raphael", "grus", "beryllium", "violet", "cepheus", "laurel_sprout",
            "TC72", "TC77", "TC52", "TC57"};
    /**
     * Neither static field is assigned in this class; updateVisibility skips the sound text while
     * soundNames is null or empty.
     */
    public static String[] soundNames;
    /**
     * Index into soundNames used when the "soundId" preference has never been written.
     */
    public static int defaultSoundId;
    public App application;
    /**
     * Stays null when App.isPremiumEdition() is true during onCreate, which is why onDestroy
     * checks it before calling release.
     */
    public NativeAdLoader nativeAdLoader;
    public ReviewDialogManager reviewDialogManager;
    public CustomDialog customDialog;
    public Ringtone ringtone;
    /**
     * Created in onCreate, before the first onResume, because updateVisibility dereferences it on
     * every resume.
     */
    public PackageChecker packageChecker;
    /**
     * Each *NewLabel view is looked up once in onCreate and shown or hidden on every resume by
     * updateVisibility, depending on packageChecker.shouldShowNewLabel.
     */
    public TextView premiumNewLabel;
    public TextView idPhotoNewLabel;
    public TextView magnifierNewLabel;
    public TextView silentCameraNewLabel;
    public TextView qrCodeReaderNewLabel;
    public TextView textScannerNewLabel;
    public TextView flashlightNewLabel;
    public TextView calculatorNewLabel;
    public TextView compassNewLabel;
    public TextView weatherNewLabel;
    public TextView soundTextView;
    /**
     * Display only: updateVisibility sets it from App.isPremiumEdition(), and onCreate makes it
     * non-clickable so taps reach the enclosing row instead.
     */
    public Switch premiumSwitch;
    public Switch vibrationSwitch;

    //この端末がリストに含まれているか
    public static boolean isDeviceListed() {
        // Any Throwable, including one raised while reading Build.DEVICE, is swallowed and
        // reported as not listed.
        try {
            String device = Build.DEVICE;
            // A null device name cannot match anything, so it falls through to false. For example,
            // "sargo" returns true, but "Sargo" returns false because equals is case-sensitive.
            if (device != null) {
                for (String name : deviceList) {
                    if (device.equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        // The cast throws ClassCastException unless the process's Application object is an App.
        this.application = (App) this.getApplication();

        this.packageChecker = new PackageChecker(this);

        this.setContentView(R.layout.activity_settings);

        // Every listener below is constructed with this activity and reaches the views and helpers
        // through its public members.
        this.findViewById(R.id.imageButtonReturn).setOnClickListener(new BackListener(this));

        //共有ボタン
        this.findViewById(R.id.imageButtonLine).setOnClickListener(new LineShareListener(this));
        this.findViewById(R.id.imageButtonFacebook).setOnClickListener(new ShareOtherListener(this));
        this.findViewById(R.id.imageButtonTwitter).setOnClickListener(new TwitterShareListener(this));
        this.findViewById(R.id.imageButtonGmail).setOnClickListener(new GmailShareListener(this));

        this.premiumNewLabel = this.findViewById(R.id.textViewNewLabelPremiumEdition);
        this.premiumSwitch = this.findViewById(R.id.switchPremiumEdition);
        // Without this the switch would flip visually on a tap; instead the tap goes to
        // linearLayoutPremiumEdition and its PurchaseOpenListener.
        this.premiumSwitch.setClickable(false);
        this.findViewById(R.id.linearLayoutPremiumEdition)
                .setOnClickListener(new PurchaseOpenListener(this));

        // Filled in updateVisibility from the "soundId" preference.
        this.soundTextView = this.findViewById(R.id.textViewSound);

        this.findViewById(R.id.linearLayoutSound).setOnClickListener(new SoundPickerListener(this));

        this.vibrationSwitch = this.findViewById(R.id.switchVibration);
        // The switch has a checked-change listener and the row has a separate toggle listener.
        // CompoundButton.setChecked in updateVisibility also fires VibrationCheckListener whenever
        // the stored value differs from the switch's current state.
        this.vibrationSwitch.setOnCheckedChangeListener(new VibrationCheckListener(this));
        this.findViewById(R.id.linearLayoutVibration).setOnClickListener(new VibrationToggleListener(this));

        this.findViewById(R.id.linearLayoutReset).setOnClickListener(new ResetDialogListener(this));

        this.findViewById(R.id.linearLayoutRate).setOnClickListener(new RateListener(this));
        this.findViewById(R.id.linearLayoutReport).setOnClickListener(new ReportListener(this));
        this.findViewById(R.id.linearLayoutShare).setOnClickListener(new ShareAppListener(this));
        this.findViewById(R.id.linearLayoutPrivacyPolicy).setOnClickListener(new PrivacyPolicyListener(this));

        //カメラのリスナーと、New表示
        this.silentCameraNewLabel = this.findViewById(R.id.textViewNewLabelSilentCamera);
        // Each companion-app row follows the same pattern. If a launch intent resolves for the
        // package, the row is hidden and gets no listener; otherwise it gets a click listener. The
        // new-label view is looked up either way, because updateVisibility sets its visibility
        // unconditionally and would throw on a null field.
        if (isPackageInstalled("com.tallavia.SilentCamera")) {
            this.findViewById(R.id.linearLayoutSilentCamera).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutSilentCamera).setOnClickListener(new SilentCameraListener(this));
        }

        //テキストスキャナー
        this.textScannerNewLabel = this.findViewById(R.id.textViewNewLabelTextScanner);
        if (isPackageInstalled("com.tallavia.TextScanner")) {
            this.findViewById(R.id.linearLayoutTextScanner).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutTextScanner).setOnClickListener(new TextScannerListener(this));
        }

        //QRリーダー
        this.qrCodeReaderNewLabel = this.findViewById(R.id.textViewNewLabelQrCodeReader);
        if (isPackageInstalled("com.tallavia.QRcodeReader")) {
            this.findViewById(R.id.linearLayoutQrCodeReader).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutQrCodeReader).setOnClickListener(new QrCodeReaderListener(this));
        }

        //懐中電灯
        this.flashlightNewLabel = this.findViewById(R.id.textViewNewLabelFlashlight);
        if (isPackageInstalled("com.tallavia.Flashlight")) {
            this.findViewById(R.id.linearLayoutFlashlight).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutFlashlight).setOnClickListener(new FlashlightListener(this));
        }

        //コンパス
        this.compassNewLabel = this.findViewById(R.id.textViewNewLabelCompass);
        if (isPackageInstalled("com.tallavia.Compass")) {
            this.findViewById(R.id.linearLayoutCompass).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutCompass).setOnClickListener(new CompassListener(this));
        }

        //電卓
        this.calculatorNewLabel = this.findViewById(R.id.textViewNewLabelCalculator);
        if (isPackageInstalled("com.tallavia.Calculator")) {
            this.findViewById(R.id.linearLayoutCalculator).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutCalculator).setOnClickListener(new CalculatorListener(this));
        }

        //拡大鏡
        this.magnifierNewLabel = this.findViewById(R.id.textViewNewLabelMagnifier);
        if (isPackageInstalled("com.tallavia.Magnifier")) {
            this.findViewById(R.id.linearLayoutMagnifier).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutMagnifier).setOnClickListener(new MagnifierListener(this));
        }

        //証明写真
        this.idPhotoNewLabel = this.findViewById(R.id.textViewNewLabelIdPhoto);
        // Row hiding is decided only here, so an app installed while this activity lives still
        // shows its row until the activity is recreated.
        if (this.isPackageInstalled("com.tallavia.IdPhoto")) {
            this.findViewById(R.id.linearLayoutIdPhoto).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutIdPhoto).setOnClickListener(new IdPhotoListener(this));
        }

        //weather
        this.weatherNewLabel = this.findViewById(R.id.textViewNewLabelWeather);
        // The row is shown only when the default locale's language equals that of Locale.JAPAN
        // ("ja") and the package is absent. For example, an en-US device hides it whether or not
        // the app is installed.
        if (!Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())
                || this.isPackageInstalled("com.tallavia.Weather")) {
            this.findViewById(R.id.linearLayoutWeather).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.linearLayoutWeather).setOnClickListener(new WeatherListener(this));
        }


        //Link camera
        this.findViewById(R.id.linearLayoutLinkCamera).setOnClickListener(new LinkCameraListener(this));

        // Unlike the other rows, this one is gated by the device list rather than by an installed
        // package.
        LinearLayout arMeasureLayout = this.findViewById(R.id.linearLayoutArMeasure);
        if (isDeviceListed()) {
            arMeasureLayout.setOnClickListener(new ArMeasureListener(this));
        } else {
            arMeasureLayout.setVisibility(View.GONE);
            // The divider image is hidden together with the row so that no stray separator is left
            // behind.
            this.findViewById(R.id.imageViewArMeasureDivider).setVisibility(View.GONE);
        }

        // Premium status is read only here, so a change while the activity is alive leaves the ad
        // area as created; only premiumSwitch is refreshed on resume.
        if (App.isPremiumEdition()) {
            this.findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        } else {
            this.nativeAdLoader = new NativeAdLoader(this, R.id.frameLayoutNativeAd);
            this.nativeAdLoader.setBackgroundColor(this.getResources().getColor(R.color.background));
        }

        this.reviewDialogManager = new ReviewDialogManager(this);
        // Both counters default to 0 when never written; ReviewDialogManager decides from them
        // whether to show its dialog.
        int sessionNum = App.prefs.preferences.getInt("sessionNum", 0);
        int uncaughtException = App.prefs.preferences.getInt("uncaughtException", 0);
        this.reviewDialogManager.showIfNeeded(sessionNum, uncaughtException);

        String action = this.getIntent().getAction();
        // Only an action equal to the simple class name "PurchaseActivity" opens the purchase
        // screen immediately on top of settings; a null or any other action does nothing.
        if (action != null && action.equals(PurchaseActivity.class.getSimpleName())) {
            this.startActivity(new Intent(this, PurchaseActivity.class));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because nativeAdLoader is null for premium users.
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so the sound name, vibration
        // switch, premium switch and new labels reflect changes made elsewhere meanwhile.
        this.updateVisibility();
    }


    /**
     * A package counts as installed only if it has a launcher activity, so an installed app
     * without one is treated as absent. On Android 11 and later the answer also depends on which
     * packages this app is allowed to see.
     */
    public boolean isPackageInstalled(String packageName) {
        return this.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Opens the app if a launch intent resolves; otherwise it logs "link_app" and opens the store
     * details page for that package.
     */
    public void launchOrInstallApp(String packageName) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                App.logEvent("link_app", "app", packageName);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + packageName));
                // Pinning the store app's package means that, if it is missing, startActivity
                // throws ActivityNotFoundException; the catch below swallows it, so the tap simply
                // does nothing.
                intent.setPackage("com.android.vending");
            }

            this.startActivity(intent);
        } catch (Throwable e) {
        }

    }

    /**
     * The launch intent serves only as an installed check and is then replaced; a target without a
     * launcher activity gets nothing. The shared URL is this app's store page plus hl set to the
     * current language, so "ja" ends the URL with "&hl=ja".
     */
    public void shareWithApp(String packageName) {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            String url = "https://play.google.com/store/apps/details?id=" + this.getPackageName()
                    + "&hl=" + Locale.getDefault().getLanguage();
            if (intent != null) {
                intent = new Intent();
                // For this one package the text goes in a VIEW intent whose URI carries the
                // recommend text, five spaces and the URL. Every other package gets an explicit
                // text/plain ACTION_SEND holding only the URL.
                if (packageName.equals("jp.naver.line.android")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("line://msg/text/" + this.getString(R.string.recommend_text) + "     " + url));
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage(packageName);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, url);
                }

                this.startActivity(intent);
            }
        } catch (Throwable e) {
        }

    }


    /**
     * Re-reads preferences and installed packages on every resume; it relies on the views and
     * packageChecker assigned in onCreate.
     */
    public void updateVisibility() {
        if (soundNames != null && soundNames.length > 0) {
            // The stored soundId indexes soundNames directly, so an id outside 0..length-1 throws
            // ArrayIndexOutOfBoundsException.
            this.soundTextView.setText(soundNames[App.prefs.preferences.getInt("soundId", defaultSoundId)]);
        }

        this.vibrationSwitch.setChecked(App.prefs.preferences.getBoolean("vibration", false));

        // Both counters are zeroed on every pass, so repeated resumes start from zero rather than
        // adding on top of the last pass.
        this.packageChecker.newLabelCount = 0;
        this.packageChecker.checkedCount = 0;
        // The purchase entry is keyed by the simple class name rather than a package name, the
        // same key passed to shouldShowNewLabel for premiumNewLabel below.
        this.packageChecker.purchaseInstalled = this.packageChecker.isInstalled(PurchaseActivity.class.getSimpleName());
        this.packageChecker.silentCameraInstalled = this.packageChecker.isInstalled("com.tallavia.SilentCamera");
        this.packageChecker.textScannerInstalled = this.packageChecker.isInstalled("com.tallavia.TextScanner");
        this.packageChecker.weatherInstalled = this.packageChecker.isInstalled("com.tallavia.Weather");
        this.packageChecker.qrCodeReaderInstalled = this.packageChecker.isInstalled("com.tallavia.QRcodeReader");
        this.packageChecker.flashlightInstalled = this.packageChecker.isInstalled("com.tallavia.Flashlight");
        this.packageChecker.compassInstalled = this.packageChecker.isInstalled("com.tallavia.Compass");
        this.packageChecker.idPhotoInstalled = this.packageChecker.isInstalled("com.tallavia.IdPhoto");
        this.packageChecker.calculatorInstalled = this.packageChecker.isInstalled("com.tallavia.Calculator");
        this.packageChecker.magnifierInstalled = this.packageChecker.isInstalled("com.tallavia.Magnifier");


        // Each label below is either VISIBLE or GONE, never left in its previous state. GONE also
        // removes its layout space, unlike INVISIBLE.
        if (this.packageChecker.shouldShowNewLabel(PurchaseActivity.class.getSimpleName())) {
            this.premiumNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.premiumNewLabel.setVisibility(View.GONE);
        }

        this.premiumSwitch.setChecked(App.isPremiumEdition());

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.SilentCamera")) {
            this.silentCameraNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.silentCameraNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.TextScanner")) {
            this.textScannerNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.textScannerNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.QRcodeReader")) {
            this.qrCodeReaderNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.qrCodeReaderNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.IdPhoto")) {
            this.idPhotoNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.idPhotoNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.Flashlight")) {
            this.flashlightNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.flashlightNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.Compass")) {
            this.compassNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.compassNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.Calculator")) {
            this.calculatorNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.calculatorNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.Magnifier")) {
            this.magnifierNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.magnifierNewLabel.setVisibility(View.GONE);
        }

        if (this.packageChecker.shouldShowNewLabel("com.tallavia.Weather")) {
            this.weatherNewLabel.setVisibility(View.VISIBLE);
        } else {
            this.weatherNewLabel.setVisibility(View.GONE);
        }

    }
}
