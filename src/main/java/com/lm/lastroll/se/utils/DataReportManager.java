package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.network.RequestBodyUtils;
import com.lm.lastroll.se.network.RetrofitHelper;

import java.util.HashMap;

import rx.schedulers.Schedulers;

/**
 * Reports app events to the server.
 */
public class DataReportManager {

    /**
     * Sends one startup report in the background; the channel and version name go in every body
     * (RequestBodyUtils). Errors are only logged.
     */
    public static void startupReport() {
        RetrofitHelper.getUserApi().startupReport(RequestBodyUtils.getRequestBody(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> LogUtil.e("startupReport count=" + entity.count),
                        e -> LogUtil.e("startupReport error:" + e));
    }
}
