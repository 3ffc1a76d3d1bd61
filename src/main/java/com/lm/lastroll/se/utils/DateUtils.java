package com.lm.lastroll.se.utils;

import java.util.Locale;

public class DateUtils {

    /**
     * Formats a duration as "mm:ss". Minutes are not wrapped into hours, e.g. 61000 gives "01:01"
     * and 3720000 gives "62:00".
     */
    public static String videoTime(long ms) {
        long totalSeconds = ms / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
