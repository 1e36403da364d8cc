/*
 * Thin wrapper over one private SharedPreferences file; init must run first, as App.onCreate does.
 */
package com.elnorex.phonelocation.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("phone_location", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultValue) {
        // Returns whatever type was stored, so callers cast it; a missing key gives the default.
        Object value = preferences.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void put(String key, Object value) {
        // Anything but a Boolean is stored as its String.valueOf text: 5 reads back as "5", and
        // null as "null".
        if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            preferences.edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
