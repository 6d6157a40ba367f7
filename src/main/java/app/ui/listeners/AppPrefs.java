package app.ui.listeners;

import android.content.SharedPreferences;

/**
 * The app's preferences with one editor; every write goes out with apply.
 */
public class AppPrefs {
    public SharedPreferences preferences;
    /**
     * One editor is kept for the object's lifetime; each put is applied at once and written to
     * disk asynchronously.
     */
    public SharedPreferences.Editor editor;

    public AppPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    public void saveValue(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }
}
