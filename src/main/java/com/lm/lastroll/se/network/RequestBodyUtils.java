package com.lm.lastroll.se.network;

import android.provider.Settings;

import com.google.gson.Gson;
import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.utils.AppInitManager;
import com.lm.lastroll.se.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON body of a server call.
 */
public class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The params as JSON, together with the fields that tell senders apart: channel, versionName,
     * oaid and deviceId (ANDROID_ID, left out when null). A param of the same name wins.
     */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("channel", CommonUtils.getAPPChannel());
        body.put("versionName", CommonUtils.getVersionName());
        body.put("oaid", AppInitManager.OAID);
        body.put("deviceId", Settings.Secure.getString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        body.putAll(params);
        return RequestBody.create(JSON, new Gson().toJson(body));
    }
}
