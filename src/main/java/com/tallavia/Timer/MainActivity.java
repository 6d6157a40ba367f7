/*
 * Drives the main screen of a countdown timer and a stopwatch, switching between them with the
 * "appMode" preference. The countdown runs in TimerService: taps become string commands sent
 * through a Messenger once the service is bound, held in pendingCommands until then. The service's
 * "TimerService" broadcasts come back into timerReceiver, which redraws the remaining time,
 * progress bar and toggle icon. The stopwatch runs locally: a java.util.Timer fires StopwatchTask
 * every 10 ms against the shared StopwatchState, and updateRunnable renders it. Billing results
 * arrive in PurchaseHandler, and usage and session counters in App.prefs decide when the review
 * dialog or an interstitial ad appears on back press.
 */
package com.tallavia.Timer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.listeners.BillingManager;
import app.ui.listeners.InterstitialLoadCallback;
import app.ui.listeners.LapView;
import app.ui.listeners.NativeAdHelper;
import app.ui.listeners.ReviewDialogManager;
import app.ui.listeners.StopwatchTask;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import in.Mixroot.dlg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements ServiceConnection {

    /**
     * Shared between this screen, each LapView and StopwatchTask, all in milliseconds; null means
     * the stopwatch has never started or was reset.
     */
    public class StopwatchState {
        /**
         * 1 while the 10 ms timer is scheduled and 0 when paused; the play and lap buttons branch
         * on it.
         */
        public int running = 0;
        public int offset = 0;
        /**
         * Value of elapsed at the last lap press, so the current lap time is elapsed minus
         * lapBase.
         */
        public int lapBase = 0;
        public int elapsed = 0;
    }

    /**
     * Maps each purchase state to 1 (purchased), 2 (pending) or 0 (other), acknowledges purchased
     * items that are not yet acknowledged, and unlocks their SKUs.
     */
    public class PurchaseHandler implements BillingManager.PurchaseListener {
        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // An empty list does nothing; pending and other states pass through without
            // acknowledgement or unlock.
            if (purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    int state = purchase.getPurchaseState();
                    if (state == Purchase.PurchaseState.PURCHASED) {
                        state = 1;
                    }
                    else if (state == Purchase.PurchaseState.PENDING) {
                        state = 2;
                    }
                    else {
                        state = 0;
                    }

                    if (state == 1) {
                        if (!purchase.isAcknowledged()) {
                            String token = purchase.getPurchaseToken();
                            if (token == null) throw new IllegalArgumentException("Purchase token must be set");
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(token)
                                    .build();
                            billingClient.acknowledgePurchase(params);
                        }
                    }

                    // Each SKU is stored as a true boolean under its own name, and the unlock and
                    // restart happen only while the app is not already premium.
                    if (state == 1 && !App.isPremiumEdition()) {
                        for (String sku : purchase.getSkus()) {
                            App.prefs.putBoolean(sku, true);
                        }
                        // restart the main screen in a fresh task
                        Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                        // NEW_TASK is needed because the start comes from the application context
                        // rather than an activity; CLEAR_TOP drops existing MainActivity instances
                        // so the screen is rebuilt for the new edition.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        app.startActivity(intent);
                    }
                }
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
    }

    public App app;
    public ReviewDialogManager reviewDialogManager;
    public BillingManager billingClient;

    public NativeAdHelper adHelper;

    public LinearLayout timerLayout;
    public LinearLayout stopWatchLayout;
    public ImageView timerIcon;
    public TextView timerLabel;
    public ImageView stopwatchIcon;
    public TextView stopwatchLabel;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;

    public ImageButton stopButton;
    public ImageButton toggleButton;
    public TextView remainTimeText;
    public ProgressBar progressBar;

    public Intent serviceIntent = null;
    public Messenger serviceMessenger = null;
    /**
     * Commands issued before onServiceConnected sets serviceMessenger; they are replayed in the
     * order they were added.
     */
    public List<String> pendingCommands = new ArrayList<>();
    /**
     * Set from bindService's result and cleared when onPause unbinds, so onResume knows to bind
     * again and onDestroy does not unbind twice.
     */
    public boolean serviceBound = false;
    public BroadcastReceiver timerReceiver;
    public Handler handler = new Handler();

    public StopwatchState stopwatchState = null;
    public LapView currentLapView;
    public ImageButton stopWatchPlayButton;
    public ImageButton stopWatchLapButton;
    public ImageButton stopWatchResetButton;
    public TextView stopWatchTimeText;
    public LinearLayout stopWatchListLayout;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Fastest and slowest completed lap seen so far, kept across lap presses and reset only by the
     * reset button.
     */
    public int fastestLapMillis = Integer.MAX_VALUE;
    public int slowestLapMillis = 0;
    /**
     * Oldest lap first, while the layout shows the newest lap on top; the last element is always
     * the lap still running.
     */
    public List<LapView> lapViews = new ArrayList<>();

    // refreshes the stopwatch total and the current lap
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // After a reset the state is null, so a tick that arrives late draws nothing.
            if (stopwatchState == null) return;
            displayTime(stopWatchTimeText, stopwatchState.elapsed);
            displayTime(currentLapView.totalText, stopwatchState.elapsed);
            // Current lap time; for example elapsed 83,450 with lapBase 60,000 shows 00:23:45.
            displayTime(currentLapView.lapText, stopwatchState.elapsed - stopwatchState.lapBase);
        }
    };

    public Locale locale;

    /**
     * Copied from the service's "status" extra; the toggle button treats 1 as running and anything
     * else as stopped or paused.
     */
    public int serviceStatus = 0;
    public int totalTimeMillis = 0;
    public int remainTimeMillis = 0;
    /**
     * Keeps the blinking time-up animation from being restarted by every broadcast while the
     * countdown is overdue.
     */
    public boolean timeUpShown = false;


    @Override
    public void onBackPressed() {
        int sessionNum = App.prefs.preferences.getInt("sessionNum", 0);
        int exceptionCount = App.prefs.preferences.getInt("uncaughtException", 0);
        // A review dialog takes priority, and showing it cancels any interstitial that was due.
        if (reviewDialogManager.showIfNeeded(sessionNum, exceptionCount)) {
            NativeAdHelper.interstitialPending = false;
        }
        else if (adHelper != null) {
            adHelper.backPressed = true;
            InterstitialAd interstitialAd = adHelper.interstitialAd;
            // The interstitial is shown only when one has loaded and recordAppUsage marked it due;
            // otherwise the activity finishes directly.
            if (interstitialAd != null && NativeAdHelper.interstitialPending) {
                interstitialAd.show(adHelper.activity);
            }
            else {
                adHelper.activity.finish();
            }
        }
        else {
            // Premium builds never create adHelper, so they get the default back behaviour.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dlg.mods(this);
        setContentView(R.layout.activity_main);

        // init app
        app = (App) getApplication();
        reviewDialogManager = new ReviewDialogManager(this);
        // Purchase updates are delivered to PurchaseHandler.
        billingClient = new BillingManager(this, new PurchaseHandler());

        // mode selector
        timerLayout = findViewById(R.id.linearLayoutTimer);
        stopWatchLayout = findViewById(R.id.linearLayoutStopWatch);

        timerIcon = findViewById(R.id.imageViewTimer);
        timerLabel = findViewById(R.id.textViewTimer);
        findViewById(R.id.linearLayoutTimerMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerLabel.setTextColor(getResources().getColor(R.color.accent));
                timerIcon.setImageResource(R.drawable.ic_baseline_hourglass_bottom_24_accent);
                stopwatchLabel.setTextColor(getResources().getColor(R.color.white));
                stopwatchIcon.setImageResource(R.drawable.ic_baseline_timer_24);
                timerLayout.setVisibility(View.VISIBLE);
                stopWatchLayout.setVisibility(View.GONE);
                // The chosen mode is persisted so onResume can restore it; 0 is timer, 1 is
                // stopwatch.
                App.prefs.editor.putInt("appMode", 0).apply();
            }
        });
        stopwatchIcon = findViewById(R.id.imageViewStopwatch);
        stopwatchLabel = findViewById(R.id.textViewStopwatch);
        findViewById(R.id.linearLayoutStopwatchMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerLabel.setTextColor(getResources().getColor(R.color.white));
                timerIcon.setImageResource(R.drawable.ic_baseline_hourglass_bottom_24);
                stopwatchLabel.setTextColor(getResources().getColor(R.color.accent));
                stopwatchIcon.setImageResource(R.drawable.ic_baseline_timer_24_accent);
                timerLayout.setVisibility(View.GONE);
                stopWatchLayout.setVisibility(View.VISIBLE);
                App.prefs.editor.putInt("appMode", 1).apply();
            }
        });

        // settings
        findViewById(R.id.linearLayoutSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // get locale
        locale = Locale.getDefault();

        // init
        serviceIntent = new Intent(this, TimerService.class);

        // remain time text
        remainTimeText = findViewById(R.id.textViewRemainTime);
        progressBar = findViewById(R.id.progressBarRemaining);

        // From Android O on a service started in the background must be a foreground service, so
        // the compat call is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(MainActivity.this, serviceIntent);
        }
        else {
            startService(serviceIntent);
        }
        // Binding alongside starting keeps the service alive by start, while the binding supplies
        // the IBinder used for the Messenger.
        serviceBound = bindService(serviceIntent, this, BIND_AUTO_CREATE);

        // number pickers
        hourPicker = findViewById(R.id.numberPickerHour);
        hourPicker.setMinValue(0);
        // Hours go up to 99, so the largest setting is 99:59:59, or 359,999,000 ms, which fits in
        // an int.
        hourPicker.setMaxValue(99);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @NonNull
            @Override
            public String format(int value) {
                return String.format(locale, "%02d", value);
            }
        });

        minutePicker = findViewById(R.id.numberPickerMin);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @NonNull
            @Override
            public String format(int value) {
                return String.format(locale, "%02d", value);
            }
        });

        secondPicker = findViewById(R.id.numberPickerSec);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @NonNull
            @Override
            public String format(int value) {
                return String.format(locale, "%02d", value);
            }
        });

        // stop button
        stopButton = findViewById(R.id.imageButtonStop);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommand("stop");
                recordAppUsage();
            }
        });

        // toggle button
        toggleButton = findViewById(R.id.imageButtonToggle);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Running and overdue (remaining below zero) restarts the countdown with stop then
                // start; running and not overdue pauses.
                if (serviceStatus == 1) {
                    if (remainTimeMillis < 0) {
                        sendCommand("stop");
                        sendCommand("start");
                    }
                    else {
                        sendCommand("pause");
                    }
                }
                else {
                    // With no duration ever set there is nothing to resume, so the tap is ignored.
                    if (totalTimeMillis == 0) return;
                    sendCommand("start");
                }
            }
        });

        // start button
        findViewById(R.id.imageButtonStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get hour, min, sec
                int hr = hourPicker.getValue();
                int min = minutePicker.getValue();
                int sec = secondPicker.getValue();
                // For example 1 h 2 min 3 s gives (3600 + 120 + 3) * 1000 = 3,723,000 ms; all zero
                // pickers leave the tap without effect.
                totalTimeMillis = (hr * 60 * 60 + min * 60 + sec) * 1000;
                if (totalTimeMillis == 0) return;

                // The service receives stop, then the new duration as a decimal string, then
                // start, in that order, queued if the service is not yet connected.
                sendCommand("stop");
                remainTimeMillis = totalTimeMillis;
                sendCommand(Integer.toString(remainTimeMillis));
                sendCommand("start");
            }
        });

        // init broadcast receiver
        timerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every broadcast carries the full state, so the screen is rebuilt from these
                // three values each time; missing extras read as 0.
                remainTimeMillis = intent.getIntExtra("remainTimeMillis", 0);
                totalTimeMillis = intent.getIntExtra("totalTimeMillis", 0);
                serviceStatus = intent.getIntExtra("status", 0);

                // progress bar
                if (remainTimeMillis >= 0) {
                    progressBar.setMax(totalTimeMillis);
                    progressBar.setProgress(totalTimeMillis - remainTimeMillis);
                }
                else {
                    progressBar.setMax(totalTimeMillis);
                    progressBar.setProgress(totalTimeMillis);
                }

                // The text fades in and out every 500 ms without end until the remaining time
                // turns positive again.
                if (remainTimeMillis < 0 && !timeUpShown) {
                    timeUpShown = true;
                    remainTimeText.setTextColor(getResources().getColor(R.color.time_up_text));
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(500);
                    anim.setStartOffset(0);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    remainTimeText.startAnimation(anim);
                }
                else if (remainTimeMillis > 0 && timeUpShown) {
                    timeUpShown = false;
                    remainTimeText.setTextColor(getResources().getColor(R.color.text));
                    remainTimeText.clearAnimation();
                }

                // Rounding up keeps the display from showing zero while time remains, for example
                // 1,500 ms shows 00:00:02; the overdue case -1,500 rounds to -1 and shows
                // -00:00:01.
                int remainTimeSeconds = (int) Math.ceil(remainTimeMillis / 1000.0);
                if (remainTimeSeconds >= 0) {
                    int hour = remainTimeSeconds / 3600;
                    int min = (remainTimeSeconds - hour * 3600) / 60;
                    int sec = remainTimeSeconds - hour * 3600 - min * 60;
                    remainTimeText.setText(String.format(locale, "%02d:%02d:%02d", hour, min, sec));
                }
                else {
                    // The negative count is made positive before splitting into hours, minutes and
                    // seconds, and the sign is added by the format string.
                    int hour = (-remainTimeSeconds) / 3600;
                    int min = (-remainTimeSeconds - hour * 3600) / 60;
                    int sec = -remainTimeSeconds - hour * 3600 - min * 60;
                    remainTimeText.setText(String.format(locale, "-%02d:%02d:%02d", hour, min, sec));
                }

                // The overdue check comes first so that a running but overdue countdown shows the
                // replay icon instead of pause.
                if (remainTimeMillis < 0) {
                    toggleButton.setImageResource(R.drawable.ic_baseline_replay_24);
                }
                else if (serviceStatus == 0) {
                    toggleButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                }
                else {
                    toggleButton.setImageResource(R.drawable.ic_baseline_pause_24);
                }
            }
        };

        stopWatchListLayout = findViewById(R.id.linearLayoutStopWatchList);
        stopWatchTimeText = findViewById(R.id.textViewStopWatchTime);

        // stopwatch play button
        stopWatchPlayButton = findViewById(R.id.imageButtonStopWatchPlay);
        stopWatchPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both the first start and resuming after a pause; only the first start
                // creates the state and the first lap row.
                if (stopwatchState == null || stopwatchState.running == 0) {
                    // stopwatch starts
                    if (stopwatchState == null) {
                        stopwatchState = new StopwatchState();

                        currentLapView = new LapView(MainActivity.this, stopwatchState);
                        stopWatchListLayout.addView(currentLapView);
                        lapViews.add(currentLapView);
                    }

                    // A cancelled java.util.Timer cannot be reused, so each start builds a new
                    // Timer and task.
                    timerTask = new StopwatchTask(MainActivity.this);
                    timer = new Timer();
                    // StopwatchTask, given this activity, runs on the Timer's background thread
                    // with no initial delay and every 10 ms, matching the hundredths shown by
                    // displayTime.
                    timer.scheduleAtFixedRate(timerTask, 0, 10);

                    stopwatchState.running = 1;

                    stopWatchPlayButton.setImageResource(R.drawable.ic_baseline_pause_circle_24_accent);
                    stopWatchLapButton.setVisibility(View.VISIBLE);
                    stopWatchResetButton.setVisibility(View.VISIBLE);
                }
                else {
                    // Pausing keeps stopwatchState and its elapsed time, so a later start
                    // continues from there.
                    stopTicking();
                    stopWatchPlayButton.setImageResource(R.drawable.ic_baseline_play_circle_accent_24);
                }
            }
        });

        // stopwatch lap button
        stopWatchLapButton = findViewById(R.id.imageButtonStopWatchLap);
        stopWatchLapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Laps are taken only while running, so a paused stopwatch adds no rows.
                if (stopwatchState == null || stopwatchState.running == 0) {
                    // stopwatch is not running, cannot record lap
                    return;
                }

                // The finished lap keeps its last drawn text, and the new row becomes
                // currentLapView so updateRunnable draws into it from now on.
                stopwatchState.lapBase = stopwatchState.elapsed;
                currentLapView = new LapView(MainActivity.this, stopwatchState);
                // Index 0 puts the newest lap at the top of the list.
                stopWatchListLayout.addView(currentLapView, 0);
                lapViews.add(currentLapView);

                int minIndex = -1;
                int maxIndex = -1;
                // At least three views means at least two finished laps, the minimum for a fastest
                // and a slowest to differ.
                if (lapViews.size() >= 3) {
                    int index = 0;
                    for (LapView lapView : lapViews) {
                        // The last view is the lap that just started, so it is left out of the
                        // comparison.
                        if (index == lapViews.size() - 1) break;
                        String text = lapView.lapText.getText().toString();
                        int end = text.length();
                        int lapMillis = 0;
                        // Parses the row's "mm:ss:cc" text back to milliseconds; minutes take
                        // everything before the last six characters, so three-digit minutes also
                        // work. For example "01:23:45" gives 60,000 + 23,000 + 450 = 83,450.
                        lapMillis += Integer.parseInt(text.substring(0, end - 6)) * 1000 * 60;
                        lapMillis += Integer.parseInt(text.substring(end - 5, end - 3)) * 1000;
                        lapMillis += Integer.parseInt(text.substring(end - 2, end)) * 10;
                        // Ties count as a new extreme, so the later of two equal laps gets the
                        // highlight; because the extremes carry over from earlier presses, an
                        // index is set only for a lap that matches or passes the stored value.
                        if (lapMillis <= fastestLapMillis) {
                            fastestLapMillis = lapMillis;
                            minIndex = index;
                        }
                        if (lapMillis >= slowestLapMillis) {
                            slowestLapMillis = lapMillis;
                            maxIndex = index;
                        }
                        index += 1;
                    }
                }

                // Rows not marked fastest or slowest alternate between black and a light shade by
                // their position in lapViews.
                int index = 0;
                for (LapView lapView : lapViews) {
                    if (index == minIndex) {
                        lapView.lapLayout.setBackgroundColor(getResources().getColor(R.color.stopwatch_list_min));
                    }
                    else if (index == maxIndex) {
                        lapView.lapLayout.setBackgroundColor(getResources().getColor(R.color.stopwatch_list_max));
                    }
                    else if (index % 2 == 0) {
                        lapView.lapLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    }
                    else {
                        lapView.lapLayout.setBackgroundColor(getResources().getColor(R.color.stopwatch_list_light));
                    }
                    index += 1;
                }
            }
        });

        // stopwatch reset button
        stopWatchResetButton = findViewById(R.id.imageButtonStopWatchReset);
        stopWatchResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopTicking cancels the timer before the state is dropped.
                stopTicking();
                // Clearing the state makes the next play tap build a new state and first lap row.
                stopwatchState = null;
                displayTime(stopWatchTimeText, 0);

                stopWatchListLayout.removeAllViews();

                stopWatchPlayButton.setImageResource(R.drawable.ic_baseline_play_circle_accent_24);
                stopWatchLapButton.setVisibility(View.INVISIBLE);
                stopWatchResetButton.setVisibility(View.INVISIBLE);
                // The list and the stored extremes are cleared together with the rows, so the next
                // session compares only its own laps.
                lapViews.clear();
                fastestLapMillis = Integer.MAX_VALUE;
                slowestLapMillis = 0;
            }
        });

        // Premium builds hide the native ad frame and never load ads, which leaves adHelper null
        // for the rest of the screen.
        if (App.isPremiumEdition()) {
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        }
        else {
            adHelper = new NativeAdHelper(this, R.id.frameLayoutNativeAd);
            adHelper.loadNativeAd(0);
            InterstitialAd.load(adHelper.activity, NativeAdHelper.adUnitId, NativeAdHelper.adRequest,
                    new InterstitialLoadCallback(adHelper));
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // A running or paused countdown keeps its binding and service while the screen is away;
        // only an idle one is unbound and stopped.
        if (serviceStatus == 0) {
            // if service is running, keep connection
            // unbind service
            try {
                unbindService(MainActivity.this);
                serviceBound = false;
                serviceMessenger = null;
                // TimerService.running is cleared here so the service is not stopped twice.
                if (TimerService.running) {
                    stopService(serviceIntent);
                    TimerService.running = false;
                }
            }
            catch (Throwable exc) {
                // do nothing
            }
        }

        // Pairs with registerReceiver in onResume, so broadcasts reach the screen only while it is
        // in the foreground.
        unregisterReceiver(timerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver listens for the action string "TimerService", the action the service's
        // broadcasts are matched against.
        registerReceiver(timerReceiver, new IntentFilter("TimerService"));

        // onPause unbinds and stops an idle service, so it is started and bound again
        if (!serviceBound) {
            ContextCompat.startForegroundService(MainActivity.this, serviceIntent);
            serviceBound = bindService(serviceIntent, this, BIND_AUTO_CREATE);
        }

        // mode
        int mode = App.prefs.preferences.getInt("appMode", 0);
        // Restores the mode saved by the selector taps, defaulting to the timer when nothing was
        // saved.
        if (mode == 0) {
            timerLabel.setTextColor(getResources().getColor(R.color.accent));
            timerIcon.setImageResource(R.drawable.ic_baseline_hourglass_bottom_24_accent);
            stopwatchLabel.setTextColor(getResources().getColor(R.color.white));
            stopwatchIcon.setImageResource(R.drawable.ic_baseline_timer_24);
            timerLayout.setVisibility(View.VISIBLE);
            stopWatchLayout.setVisibility(View.GONE);
        }
        else {
            timerLabel.setTextColor(getResources().getColor(R.color.white));
            timerIcon.setImageResource(R.drawable.ic_baseline_hourglass_bottom_24);
            stopwatchLabel.setTextColor(getResources().getColor(R.color.accent));
            stopwatchIcon.setImageResource(R.drawable.ic_baseline_timer_24_accent);
            timerLayout.setVisibility(View.GONE);
            stopWatchLayout.setVisibility(View.VISIBLE);
        }

        // record session
        long lastTime = App.prefs.preferences.getLong("sessionLastTime", 0);
        long currentTime = System.currentTimeMillis();
        // A new session is counted only after at least 10 minutes (600,000 ms) since the last
        // counted one; on first run the stored time is 0, so it always counts.
        if (currentTime - lastTime >= 10 * 60 * 1000) {
            App.prefs.editor.putLong("sessionLastTime", currentTime).apply();
            App.prefs.editor.putInt("sessionNum", App.prefs.preferences.getInt("sessionNum", 0) + 1).apply();
        }

        // event handling
        Intent intent = getIntent();
        String action = getIntent().getAction();
        String from = intent.getStringExtra("from");
        // The extra is removed after reading so a later resume with the same intent does not log
        // the event again.
        intent.removeExtra("from");

        // The action is cleared after sending stop so the command runs only once for this intent.
        if (action != null && action.equals("stop")) {
            intent.setAction(null);
            sendCommand("stop");
        }

        if (from != null) {
            if (from.contains("TileService") && action != null) {
                App.logEvent("tile_service", "action", action);
            }
            else if (from.equals("notification")) {
                App.logEvent("notification", "action", "open");
                if (action != null) {
                    if (action.equals("update")) {
                        reviewDialogManager.openStoreReview();
                    }
                    else if (action.equals(PurchaseActivity.class.getSimpleName())) {
                        if (!App.isPremiumEdition()) {
                            Intent intent1 = new Intent(this, SettingsActivity.class);
                            intent1.setAction(action);
                            startActivity(intent1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each command travels as the obj of a message with what 0; a failed send is dropped without
     * retry.
     */
    public void sendCommand(String cmd) {
        try {
            if (serviceMessenger == null) {
                // messenger is not ready
                pendingCommands.add(cmd);
            }
            else {
                Message msg = Message.obtain(null, 0);
                msg.obj = cmd;
                serviceMessenger.send(msg);
            }
        }
        catch (Throwable exc) {
            // do nothing
        }
    }

    //
    // ServiceConnection event handler
    //
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // use messenger to send command
        serviceMessenger = new Messenger(service);

        // serviceMessenger is already set, so each replayed command is sent directly instead of
        // being queued again.
        for (String cmd : pendingCommands) {
            sendCommand(cmd);
        }
        // Cleared only after the loop, since removing inside a for-each loop over the same list
        // would throw.
        pendingCommands.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // clear messenger
        serviceMessenger = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // the stopwatch's timer and the binding kept for a running timer end with the screen
        if (timer != null) {
            timer.cancel();
        }
        if (serviceBound) {
            unbindService(MainActivity.this);
        }
    }

    /**
     * Shared by pause and reset: cancels and drops both the Timer and its task, marks the state
     * stopped, and counts a usage.
     */
    public void stopTicking() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (stopwatchState != null) {
            stopwatchState.running = 0;
        }
        // Each stop or pause of the stopwatch counts toward the interstitial interval, as does the
        // countdown stop button.
        recordAppUsage();
    }

    /**
     * Formats milliseconds as minutes, seconds and hundredths, for example 83,456 gives 1 min, 23
     * s and 456 / 10 = 45, shown as 01:23:45.
     */
    public void displayTime(TextView view, int millis) {
        int min = millis / (60 * 1000);
        int sec = (millis - min * (60 * 1000)) / 1000;
        int msec = (millis - min * (60 * 1000) - sec * 1000) / 10;
        view.setText(String.format(locale, "%02d:%02d:%02d", min, sec, msec));
    }

    /**
     * Increments the persisted "appUsageCount" and, for non-premium builds, marks an interstitial
     * as due on every multiple of NativeAdHelper.adInterval.
     */
    public void recordAppUsage() {
        int count = App.prefs.preferences.getInt("appUsageCount", 0);
        // The count stops at Integer.MAX_VALUE instead of wrapping to a negative number.
        if (count < Integer.MAX_VALUE) {
            count += 1;
        }
        App.prefs.editor.putInt("appUsageCount", count).apply();

        if (adHelper != null) {
            // With an interval of 3, counts 3, 6 and 9 set the flag, and every other count clears
            // it.
            NativeAdHelper.interstitialPending = count % NativeAdHelper.adInterval == 0;
        }
    }

}
