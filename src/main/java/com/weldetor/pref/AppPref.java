package com.weldetor.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings kept in one SharedPreferences file. SharedPreferences is safe to use
 * from any thread, and apply() makes a new value visible to readers at once.
 */
public class AppPref {

    private static final String PREF_NAME = "weldetor_pref";
    private static SharedPreferences preferences;

    /**
     * Must run before any other call; AyurWinApp calls it from onCreate.
     */
    public static void initPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never set or was cleared.
     */
    public static String getPreference(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void setPreference(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolPreference(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBoolPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
