package com.lm.lastroll.se.network;

import android.text.TextUtils;

import com.lm.lastroll.se.MyApp;
import com.lm.lastroll.se.utils.ManifestMetaData;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the server's API. The base URL is the SERVER_URL meta-data of the manifest; it is read on
 * every call, and the API is built again whenever it changed.
 */
public class RetrofitHelper {

    private static final OkHttpClient mClient = new OkHttpClient();

    private static String mBaseUrl;
    private static UserApi mUserApi;

    public static synchronized UserApi getUserApi() {
        String baseUrl = ManifestMetaData.getString(MyApp.getContext(), "SERVER_URL");
        if (mUserApi == null || !TextUtils.equals(baseUrl, mBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mUserApi = retrofit.create(UserApi.class);
            mBaseUrl = baseUrl;
        }
        return mUserApi;
    }
}
