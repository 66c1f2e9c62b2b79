/*
 * Each method opens the same file through PREF_NAME, so a value written by a put is seen by any
 * get with the same key and type. The getters return the given default when the key is absent. The
 * setters use apply, which updates the values in memory at once and writes the file in the
 * background.
 */
package vn.ixtaro.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app's settings in one private SharedPreferences file.
 */
public class SettingHelper {

    private static final String PREF_NAME = "app_settings";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key stored with another type, for example getInt on a key written by putString,
     * throws ClassCastException instead of returning the default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
