package com.lm.lastroll.se.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lm.lastroll.se.MyApp;

/**
 * Key-value settings kept in the app's default preferences file (package name + "_preferences").
 * Writes use apply(), so they are visible to reads at once and reach disk in the background.
 */
public class SPUtils {

    private static SharedPreferences getSp() {
        Context context = MyApp.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getSp().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    /**
     * @return the stored int, or 0 when the key is absent
     */
    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }

    /**
     * Reads the value with the type of the default: Boolean, Integer, Long, Float or, for anything
     * else, String.
     */
    public static Object get(String key, Object def) {
        SharedPreferences sp = getSp();
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else {
            return sp.getString(key, def == null ? null : def.toString());
        }
    }

    /**
     * Stores a Boolean, Integer, Long or Float as that type; any other value as its String form.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
