package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.entity.HomeFilterBean;

public class ReelUtils {

    /**
     * unlockType 1 is free; every other film needs the pro status.
     */
    public static boolean isCanUse(HomeFilterBean bean) {
        if (bean.unlockType == 1) {
            return true;
        }
        return CommonUtils.isPro();
    }
}
