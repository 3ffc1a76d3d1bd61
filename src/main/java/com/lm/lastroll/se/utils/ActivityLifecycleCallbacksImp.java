/*
 * Counts started activities to tell when the app moves to the background and back, and remembers
 * the last resumed activity. When onActivityStopped brings the count to zero, it sets
 * mJustBackground and stamps mBackTime. The next onActivityStarted that raises the count to one
 * clears the flag. If AppInitManager has finished initialising and more than 60 seconds have
 * passed, it then restarts HeartManager and reloads online parameters.
 */
package com.lm.lastroll.se.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifecycleCallbacksImp implements Application.ActivityLifecycleCallbacks {

    /**
     * 当前正在显示的Activity  这里使用弱引用
     */
    public static WeakReference mCurrentActivity;

    public static boolean mJustBackground;
    /**
     * Activity显示的数量
     */
    private int mFinalCount;
    /**
     * Stays Long.MAX_VALUE until the first trip to the background; the time check only runs after
     * onActivityStopped has set it.
     */
    private long mBackTime = Long.MAX_VALUE;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mFinalCount++;
        if (mFinalCount == 1 && mJustBackground) {
            //说明后台回到前台
            mJustBackground = false;
            // The flag is already cleared here, so a return before initialisation does not cause a
            // reload later.
            if (!AppInitManager.mIsInit) {
                return;
            }
            //大于60秒 重新获取在线参数
            if (System.currentTimeMillis() - mBackTime > 60000) {
                HeartManager.startHeart();
                OnlineParamManager.loadOnlineParam();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //保存当前Activity
        mCurrentActivity = new WeakReference<Context>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mFinalCount--;
        //如果mFinalCount ==0，说明是前台到后台
        if (mFinalCount == 0) {
            mJustBackground = true;
            mBackTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
