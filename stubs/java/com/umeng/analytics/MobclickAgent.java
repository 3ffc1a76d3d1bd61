// Stand-in for the Umeng analytics SDK's MobclickAgent: the real SDK is not served by any registry
// here and its servers cannot be reached. It keeps the events in memory and logs them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static final List<String> mEvents = new ArrayList<>();

    /**
     * Records eventId.
     */
    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    /**
     * Records eventId + ":" + label.
     */
    public static void onEvent(Context context, String eventId, String label) {
        record(eventId + ":" + label);
    }

    /**
     * The real SDK saves its data before the app kills its process; here it is only logged.
     */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }

    /**
     * @return a copy of the events recorded so far, oldest first
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(mEvents);
    }

    private static synchronized void record(String event) {
        mEvents.add(event);
        Log.i(TAG, "onEvent " + event);
    }
}
