/*
 * Vibrates the device once for a set time, using the vibration API that matches the platform
 * level.
 */
package com.lm.lastroll.se.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtils {

    /**
     * Vibrates once for the given time. The amplitude (1-255) applies from API 26 on.
     */
    public static void vibrator(Activity activity, long milliseconds, int amplitude) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service the lookup gives null, and the call then does nothing.
        if (vibrator == null) {
            return;
        }
        // Before API 26 only the duration is passed, so the amplitude argument has no effect
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
