/*
 * Writes one boolean under a fixed key in a private SharedPreferences file opened by the
 * constructor; each setFirstTimeLaunch call replaces the stored value.
 */
package com.weldetor.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the welcome-screen flag in its own preferences file, apart from AppPref.
 */
public class PrefManager {

    private static final String PREF_NAME = "weldetor_welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply() returns at once and saves to disk in the background.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
