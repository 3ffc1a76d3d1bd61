package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.MyApp;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDK with the channel from the manifest.
 */
public class UMManager {

    public static void init() {
        // The app key is not part of the project, so an empty one is passed.
        UMConfigure.init(MyApp.getContext(), "", CommonUtils.getAPPChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
