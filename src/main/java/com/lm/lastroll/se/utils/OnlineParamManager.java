package com.lm.lastroll.se.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lm.lastroll.se.network.RequestBodyUtils;
import com.lm.lastroll.se.network.RetrofitHelper;

import java.util.HashMap;

import rx.schedulers.Schedulers;

/**
 * Parameters the server can change without an app update, e.g. {"checking_channels":["vivo"]}.
 * They are stored as a JSON string under "online_param".
 */
public class OnlineParamManager {

    private static final String KEY_ONLINE_PARAM = "online_param";

    /**
     * Fetches the parameters in the background and stores them; on failure the stored ones stay.
     */
    public static void loadOnlineParam() {
        RetrofitHelper.getUserApi().onlineParam(RequestBodyUtils.getRequestBody(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                    if (TextUtils.equals("0", entity.busCode) && entity.data != null) {
                        SPUtils.put(KEY_ONLINE_PARAM, entity.data.toString());
                        LogUtil.e("loadOnlineParam " + entity.data);
                    } else {
                        LogUtil.e("loadOnlineParam busCode=" + entity.busCode + " busMsg=" + entity.busMsg);
                    }
                }, e -> LogUtil.e("loadOnlineParam error:" + e));
    }

    /**
     * @return true when the stored parameters list this app's channel in checking_channels (the
     * channel is under review); false when nothing is stored
     */
    public static boolean isCheckingChannel() {
        String json = SPUtils.getString(KEY_ONLINE_PARAM, "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JsonObject params = new Gson().fromJson(json, JsonObject.class);
        JsonArray channels = params.getAsJsonArray("checking_channels");
        if (channels == null) {
            return false;
        }
        String channel = CommonUtils.getAPPChannel();
        for (JsonElement item : channels) {
            if (TextUtils.equals(channel, item.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
