// Stand-in for net.grandcentrix.tray.AppPreferences: the app's typed key-value settings, kept in SharedPreferences.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * Kept in one private SharedPreferences file, unlike Tray, which stores values through a
     * ContentProvider shared by all processes.
     */
    private final SharedPreferences mPrefs;

    public AppPreferences(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }
}
