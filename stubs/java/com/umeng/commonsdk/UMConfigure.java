// Stand-in for the Umeng common SDK's UMConfigure: the real SDK is not served by any registry here.
// init only records the channel and logs; getOaid answers "" because no OAID provider exists here.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String mChannel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        mChannel = channel;
        Log.i(TAG, "init channel=" + channel + " deviceType=" + deviceType);
    }

    /**
     * Answers "" to the listener at once.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }

    /**
     * @return the channel given to init, or null before init
     */
    public static String getChannel() {
        return mChannel;
    }
}
