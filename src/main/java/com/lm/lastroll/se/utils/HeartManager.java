package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.network.RequestBodyUtils;
import com.lm.lastroll.se.network.RetrofitHelper;

import java.util.HashMap;

import rx.schedulers.Schedulers;

/**
 * Tells the server the app is in use.
 */
public class HeartManager {

    /**
     * Sends one heartbeat in the background. Errors are only logged.
     */
    public static void startHeart() {
        RetrofitHelper.getUserApi().heart(RequestBodyUtils.getRequestBody(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> LogUtil.e("startHeart count=" + entity.count),
                        e -> LogUtil.e("startHeart error:" + e));
    }
}
