package com.lm.lastroll.se.utils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.entity.HomeFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fixed list of camera filters, built on first use.
 */
public class CameraFilterManager {

    private static List<HomeFilterBean> mFilterList;
    private static Object LOCK_OBJECT = new Object();


    /**
     * Double-checked locking builds the list once. After that, every call returns the same
     * instance.
     */
    public static List<HomeFilterBean> getFilterList() {
        if (mFilterList == null) {
            synchronized (LOCK_OBJECT) {
                if (mFilterList == null) {
                    initFilterList();
                }
            }
        }
        return mFilterList;
    }

    /**
     * Does nothing until the list has been built. clear() empties the old instance and
     * initFilterList then assigns a new list, so a caller still holding the old reference sees it
     * empty.
     */
    public static void refreshFilterList() {
        if (mFilterList != null) {
            mFilterList.clear();
            initFilterList();
        }
    }

    private static void initFilterList() {
        // The order of the add calls is the list order, and filterIndex runs from "1" to "12" in
        // that same order. Every entry has unlockType 1, and filterUri is a path relative to the
        // assets folder.
        mFilterList = new ArrayList<>();
        HomeFilterBean filterBean0 = new HomeFilterBean();
        filterBean0.reelId = R.mipmap.ic_dcr;
        filterBean0.filterIndex = "1";
        filterBean0.reelModel = "DCR";
        filterBean0.reelModelDesc = "DCR";
        filterBean0.unlockType = 1;
        filterBean0.filterUri = "clut/DCR.jpg";
        mFilterList.add(filterBean0);
        HomeFilterBean filterBean = new HomeFilterBean();
        filterBean.reelId = R.mipmap.ic_8mm;
        filterBean.filterIndex = "2";
        filterBean.reelModel = "8mm";
        filterBean.reelModelDesc = "8mm";
        filterBean.unlockType = 1;
        filterBean.filterUri = "clut/8mm.jpg";
        mFilterList.add(filterBean);
        HomeFilterBean filterBean2 = new HomeFilterBean();
        filterBean2.reelId = R.mipmap.ic_vhs;
        filterBean2.filterIndex = "3";
        filterBean2.reelModel = "VHS";
        filterBean2.reelModelDesc = "VHS";
        filterBean2.unlockType = 1;
        filterBean2.filterUri = "clut/VHS.jpg";
        mFilterList.add(filterBean2);
        HomeFilterBean filterBean3 = new HomeFilterBean();
        filterBean3.reelId = R.mipmap.ic_16mm;
        filterBean3.filterIndex = "4";
        filterBean3.reelModel = "16mm";
        filterBean3.reelModelDesc = "16mm";
        filterBean3.unlockType = 1;
        filterBean3.filterUri = "clut/16mm.jpg";
        mFilterList.add(filterBean3);
        HomeFilterBean filterBean22 = new HomeFilterBean();
        filterBean22.reelId = R.mipmap.kino;
        filterBean22.filterIndex = "5";
        filterBean22.reelModel = "KINO";
        filterBean22.reelModelDesc = "KINO";
        filterBean22.unlockType = 1;
        filterBean22.filterUri = "clut/KINO.jpg";
        mFilterList.add(filterBean22);
        HomeFilterBean filterBean4 = new HomeFilterBean();
        filterBean4.reelId = R.mipmap.ic_8rrrrrr;
        filterBean4.filterIndex = "6";
        filterBean4.reelModel = "8R";
        filterBean4.reelModelDesc = "8R";
        filterBean4.unlockType = 1;
        filterBean4.filterUri = "clut/8R.jpg";
        mFilterList.add(filterBean4);
        HomeFilterBean filterBean5 = new HomeFilterBean();
        filterBean5.reelId = R.mipmap.ic_classic;
        filterBean5.filterIndex = "7";
        filterBean5.reelModel = "Classic";
        filterBean5.reelModelDesc = "Classic";
        filterBean5.unlockType = 1;
        filterBean5.filterUri = "clut/Classic.jpg";
        mFilterList.add(filterBean5);
        HomeFilterBean filterBean6 = new HomeFilterBean();
        filterBean6.reelId = R.mipmap.ic_jvc;
        filterBean6.filterIndex = "8";
        filterBean6.reelModel = "JVC";
        filterBean6.reelModelDesc = "JVC";
        filterBean6.unlockType = 1;
        // This entry loads clut/JAC.jpg, whose name differs from its reelModel "JVC". Renaming the
        // asset must follow this path.
        filterBean6.filterUri = "clut/JAC.jpg";
        mFilterList.add(filterBean6);
        HomeFilterBean filterBean7 = new HomeFilterBean();
        filterBean7.reelId = R.mipmap.ic_k388;
        filterBean7.filterIndex = "9";
        filterBean7.reelModel = "K388";
        filterBean7.reelModelDesc = "K388";
        filterBean7.unlockType = 1;
        filterBean7.filterUri = "clut/K388.jpg";
        mFilterList.add(filterBean7);
        HomeFilterBean filterBean8 = new HomeFilterBean();
        filterBean8.reelId = R.mipmap.ic_bbbb88;
        filterBean8.filterIndex = "10";
        filterBean8.reelModel = "B88";
        filterBean8.reelModelDesc = "B88";
        filterBean8.unlockType = 1;
        filterBean8.filterUri = "clut/B88.jpg";
        mFilterList.add(filterBean8);
        HomeFilterBean filterBean9 = new HomeFilterBean();
        filterBean9.reelId = R.mipmap.ic_f15e;
        filterBean9.filterIndex = "11";
        filterBean9.reelModel = "F15E";
        filterBean9.reelModelDesc = "F15E";
        filterBean9.unlockType = 1;
        filterBean9.filterUri = "clut/F15E.jpg";
        mFilterList.add(filterBean9);


        // Added last despite its variable name, so it takes index "12".
        HomeFilterBean filterBean1 = new HomeFilterBean();
        filterBean1.reelId = R.mipmap.ic_rrrrr8;
        filterBean1.filterIndex = "12";
        filterBean1.reelModel = "R8";
        filterBean1.reelModelDesc = "R8";
        filterBean1.unlockType = 1;
        filterBean1.filterUri = "clut/R8.jpg";
        mFilterList.add(filterBean1);
    }
}
