package com.lm.lastroll.se.utils;

import com.lm.lastroll.se.entity.PhotoBean;

import java.util.List;

/**
 * Hands the photo list and the tapped position from the grid to the full-screen viewer, since the
 * list is too large for an Intent extra.
 */
public class PhotoIntentData {

    private static List<PhotoBean> mListData;
    private static int mClickPos;

    public static void setListData(List<PhotoBean> listData, int clickPos) {
        mListData = listData;
        mClickPos = clickPos;
    }

    public static List<PhotoBean> getListData() {
        return mListData;
    }

    public static int getClickPos() {
        return mClickPos;
    }

    public static void clear() {
        mListData = null;
        mClickPos = 0;
    }
}
