package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.MyApp;

public class DeviceUtils {

    /**
     * @return the screen width in px
     */
    public static int getScreenWidth() {
        return MyApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
