/*
 * Logs a message at error level under one fixed tag; a null message prints as "null".
 */
package com.lm.lastroll.se.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LastRoll";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
