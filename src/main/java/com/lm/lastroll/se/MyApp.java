package com.lm.lastroll.se;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import com.lm.lastroll.se.utils.ActivityLifecycleCallbacksImp;
import com.lm.lastroll.se.utils.AppInitManager;

/**
 * The application: hands out its context and a main-thread handler, tracks foreground and
 * background through ActivityLifecycleCallbacksImp, and initialises the SDKs once the privacy
 * policy was accepted (AppInitManager.init returns at once before that). The app hands file://
 * Uris to other apps (share, video viewer) without a FileProvider, so the StrictMode VM policy is
 * reset once at start; otherwise API 24+ throws FileUriExposedException.
 */
public class MyApp extends Application {

    private static Context mContext;
    private static Handler mHandler;

    /**
     * Whether taps vibrate, loaded from "shock_switch" by AppInitManager.init.
     */
    public static boolean mIsShock;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImp());
        AppInitManager.init();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
