package com.quabevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one private SharedPreferences file. Each call to
 * getInstance wraps the current application context, so no stale context is kept.
 */
public class AppPref {

    private static final String PREF_FILE_NAME = "quabevex_prefs";

    private final SharedPreferences sharedPreferences;

    private AppPref(Context context) {
        // The application context is used so that an Activity passed in is not held by the
        // preferences.
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    /**
     * Returns defaultValue when the key is absent. A key stored as another type throws
     * ClassCastException.
     */
    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * apply() updates the in-memory copy at once, so a read right after this sees the value.
     */
    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
