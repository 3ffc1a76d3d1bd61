package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.MyApp;

public class DensityUtil {

    /**
     * Converts dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(int dpValue) {
        float scale = MyApp.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
