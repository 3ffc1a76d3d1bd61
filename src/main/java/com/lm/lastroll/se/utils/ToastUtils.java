/*
 * Shows toasts from a string or a resource id. Every overload ends in the two-argument method,
 * which shows the toast at once on the main thread and posts it there from any other thread.
 */
package com.lm.lastroll.se.utils;

import android.os.Looper;
import android.widget.Toast;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.MyApp;

/**
 * Toasts on the application context. Calls made off the main thread are posted to it.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(MyApp.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        // Comparing loopers detects the main thread. Calls from pool or io threads, such as
        // network callbacks, go through MyApp.post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getContext(), msg, duration).show();
        } else {
            MyApp.post(() -> Toast.makeText(MyApp.getContext(), msg, duration).show());
        }
    }

    public static void showToastNetworkUnable() {
        showToast(R.string.network_unavailable);
    }
}
