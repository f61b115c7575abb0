/*
 * Reads and writes typed values in the application's default SharedPreferences, fetched on every
 * call through BaseApplication's context. That context must already be set by
 * BaseApplication.onCreate. Getters return defaultValue for a missing key.
 */
package com.rensatec.smartvision.Util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The account store: the default SharedPreferences of the application. The setSetting* and getPref*
 * methods read and write the same file, which logout empties with clearPreference.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /**
     * Clears only the object passed in, so callers must pass the preferences they mean to empty.
     */
    public static void clearPreference(SharedPreferences preferences) {
        preferences.edit().clear().commit();
    }

    public static void setPrefString(String key, String value) {
        // commit writes synchronously on the calling thread, as does every setter here.
        getPreferences().edit().putString(key, value).commit();
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void setPrefInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type.
     */
    public static int getPrefInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Pairs with getPrefLong despite the different prefix.
     */
    public static void setSettingLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static long getPrefLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }
}
