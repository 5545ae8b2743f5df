package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. An unset string reads as "" and an
 * unset flag as false.
 */
public class SharedPref {
    private static final String PREF_NAME = "galrovo_pref";
    private SharedPreferences mPreferences;

    public SharedPref(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getStringData(String key) {
        return mPreferences.getString(key, "");
    }

    public void setStringData(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
