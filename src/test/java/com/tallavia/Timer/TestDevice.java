/*
 * Fakes what the device holds. addSounds puts a provider under the "media" authority that
 * MediaStore queries reach, registers each sound's URI with ShadowMediaPlayer and makes App reload
 * its list. install makes a package's launcher activity resolvable. The provider reads its titles
 * from a static field, so addSounds has to run before a screen that lists sounds is opened.
 */
package com.tallavia.Timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the host device holds for the tests: its sounds (a "media" provider and media that
 * MediaPlayer can open) and the running TimerService that MainActivity binds to.
 */
public class TestDevice {
    /**
     * query fills each row by position: id, title, the internal content URI and a title key.
     */
    static final String[] COLUMNS = {"_id", "title", "uri", "title_key"};

    /** Internal sounds with these titles, ids 1, 2, ...; no external ones. */
    public static class Sounds extends ContentProvider {
        /**
         * Empty by default, so without addSounds every query returns a cursor with no rows.
         */
        static String[] titles = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            if (uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())) {
                for (int i = 0; i < titles.length; i++) {
                    // Ids start at 1 and title_key is the 0-based index as text; for "Alarm",
                    // "Bell" the rows are (1, Alarm, …, "0") and (2, Bell, …, "1").
                    cursor.addRow(new Object[]{i + 1, titles[i], MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString(), String.valueOf(i)});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void addSounds(String... titles) {
        Sounds.titles = titles;
        Robolectric.setupContentProvider(Sounds.class, "media");
        for (int i = 0; i < titles.length; i++) {
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(i + 1));
            // MediaInfo gives a 1000 ms duration and no preparation delay, keyed by the internal
            // URI plus each id from 1 upward, matching the ids the provider returns.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        app().getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ((App) app()).loadSounds();
    }

    /** Answers MainActivity's bindService with a running TimerService. */
    public static void runTimerService() {
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        Intent intent = new Intent(app(), TimerService.class);
        // The binder comes from the service's own onBind, so a bindService for this exact intent
        // connects to this instance.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), TimerService.class), service.onBind(intent));
    }

    /** An app with a launcher activity. */
    public static void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // The query intent is narrowed to the package, so only launcher lookups for that package
        // find the activity packageName + ".Main".
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    public static Intent nextStartedActivity() {
        // Pops the oldest started intent not yet read; null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
