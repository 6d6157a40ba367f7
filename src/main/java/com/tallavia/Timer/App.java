package com.tallavia.Timer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Process;
import android.util.Log;

import app.ui.listeners.AppPrefs;

/**
 * Holds the app-wide preferences and the device's sounds, starts the app-open ads and restarts the
 * app through RestartActivity after an uncaught exception.
 */
public class App extends Application implements Thread.UncaughtExceptionHandler {
    public static AppPrefs prefs;
    public RingtoneManager ringtoneManager;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since the crash handler and isPremiumEdition both read it.
        prefs = new AppPrefs(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE));
        // Installed only after prefs exist, because the handler writes the crash count through
        // them.
        Thread.setDefaultUncaughtExceptionHandler(this);
        loadSounds();
        appOpenManager = new AppOpenManager(this);
    }

    /**
     * Lists the device's sounds with the same RingtoneManager type as TimerService, so a "soundId"
     * is the same sound in settings and when the timer rings.
     */
    public void loadSounds() {
        ringtoneManager = new RingtoneManager(this);
        Cursor cursor = ringtoneManager.getCursor();
        // Names are stored by cursor position, so names[i] is the sound that getRingtone(i) plays
        // for soundId i.
        String[] names = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            names[cursor.getPosition()] = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
        }
        SettingsActivity.soundNames = names;
        int position = ringtoneManager.getRingtonePosition(
                RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
        // getRingtonePosition gives -1 when the default ringtone is not listed; the default then
        // falls back to the first sound.
        SettingsActivity.defaultSoundId = Math.max(position, 0);
    }

    // no analytics service here: events go to the Android log
    public static void logEvent(String event, String key, String value) {
        Log.i("Event", event + " " + key + "=" + value);
    }

    public static boolean isPremiumEdition() {
        // False until the key is written, so a fresh install is never premium.
        return prefs.preferences.getBoolean("premium_edition", false);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("App", "uncaught exception", throwable);
        // committed at once: the process is going down
        prefs.editor.putInt("uncaughtException", prefs.preferences.getInt("uncaughtException", 0) + 1).commit();
        Intent intent = new Intent(this, RestartActivity.class);
        intent.putExtra("mainPid", Process.myPid());
        // Needed to start an activity from the application context, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
