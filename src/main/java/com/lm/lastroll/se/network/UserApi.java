package com.lm.lastroll.se.network;

import com.lm.lastroll.se.entity.CountEntity;
import com.lm.lastroll.se.entity.OnlineParamEntity;
import com.lm.lastroll.se.entity.UserProEntity;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's calls, relative to the SERVER_URL meta-data. Every call is a POST with the JSON body
 * built by RequestBodyUtils.
 */
public interface UserApi {

    /**
     * Whether the user has paid: busCode "0" and vip.
     */
    @POST("user/queryPro")
    Observable<UserProEntity> queryPro(@Body RequestBody body);

    /**
     * One heartbeat; the answer counts the heartbeats of this sender.
     */
    @POST("app/heart")
    Observable<CountEntity> heart(@Body RequestBody body);

    /**
     * The online parameters, in data.
     */
    @POST("app/onlineParam")
    Observable<OnlineParamEntity> onlineParam(@Body RequestBody body);

    /**
     * One startup report; the answer counts the reports of this sender.
     */
    @POST("app/startupReport")
    Observable<CountEntity> startupReport(@Body RequestBody body);
}
