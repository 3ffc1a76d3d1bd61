/*
 * Keeps one shared, lazily built list of twelve camera filter entries. Each entry pairs a mipmap
 * icon with a model name, a string index and a lookup image path under clut/, and every entry uses
 * unlockType 1. getFilterList builds the list on first use with double-checked locking.
 * refreshFilterList rebuilds it only when it already exists, and both paths fill it through
 * initFilterList.
 */
package com.lm.lastroll.se.utils;

import com.lm.dvrecord.R;
import com.lm.lastroll.se.entity.HomeFilterBean;

import java.util.ArrayList;
import java.util.List;

public class CameraFilterManager {

    /**
     * Null until the first getFilterList; each build assigns a fresh ArrayList here.
     */
    private static List<HomeFilterBean> mFilterList;
    /**
     * Guards only the first build; refreshFilterList rebuilds without taking it.
     */
    private static Object LOCK_OBJECT = new Object();


    /**
     * Returns the shared instance itself, so a change made by one caller is seen by all.
     */
    public static List<HomeFilterBean> getFilterList() {
        if (mFilterList == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building the list twice.
            synchronized (LOCK_OBJECT) {
                if (mFilterList == null) {
                    initFilterList();
                }
            }
        }
        return mFilterList;
    }

    public static void refreshFilterList() {
        // Does nothing before the list exists. Otherwise it empties the old instance and then
        // assigns a new one, so a reference obtained earlier is left empty rather than refreshed.
        if (mFilterList != null) {
            mFilterList.clear();
            initFilterList();
        }
    }

    private static void initFilterList() {
        // The field points at the new list before any entries are added.
        mFilterList = new ArrayList<>();
        HomeFilterBean filterBean1 = new HomeFilterBean();
        // filterIndex counts up from "1" as a string in list order, so entry n sits at list
        // position n - 1; keep that order when adding entries.
        filterBean1.reelId = R.mipmap.ic_dcr;
        filterBean1.filterIndex = "1";
        filterBean1.reelModel = "DCR";
        filterBean1.reelModelDesc = "DCR";
        filterBean1.unlockType = 1;
        filterBean1.filterUri = "clut/DCR.jpg";
        mFilterList.add(filterBean1);
        HomeFilterBean filterBean2 = new HomeFilterBean();
        filterBean2.reelId = R.mipmap.ic_8mm;
        filterBean2.filterIndex = "2";
        filterBean2.reelModel = "8mm";
        filterBean2.reelModelDesc = "8mm";
        filterBean2.unlockType = 1;
        filterBean2.filterUri = "clut/8mm.jpg";
        mFilterList.add(filterBean2);
        HomeFilterBean filterBean3 = new HomeFilterBean();
        filterBean3.reelId = R.mipmap.ic_vhs;
        filterBean3.filterIndex = "3";
        filterBean3.reelModel = "VHS";
        filterBean3.reelModelDesc = "VHS";
        filterBean3.unlockType = 1;
        filterBean3.filterUri = "clut/VHS.jpg";
        mFilterList.add(filterBean3);
        HomeFilterBean filterBean4 = new HomeFilterBean();
        filterBean4.reelId = R.mipmap.ic_16mm;
        filterBean4.filterIndex = "4";
        filterBean4.reelModel = "16mm";
        filterBean4.reelModelDesc = "16mm";
        filterBean4.unlockType = 1;
        filterBean4.filterUri = "clut/16mm.jpg";
        mFilterList.add(filterBean4);
        HomeFilterBean filterBean5 = new HomeFilterBean();
        filterBean5.reelId = R.mipmap.kino;
        filterBean5.filterIndex = "5";
        filterBean5.reelModel = "KINO";
        filterBean5.reelModelDesc = "KINO";
        filterBean5.unlockType = 1;
        filterBean5.filterUri = "clut/KINO.jpg";
        mFilterList.add(filterBean5);
        HomeFilterBean filterBean6 = new HomeFilterBean();
        filterBean6.reelId = R.mipmap.ic_8rrrrrr;
        filterBean6.filterIndex = "6";
        filterBean6.reelModel = "8R";
        filterBean6.reelModelDesc = "8R";
        filterBean6.unlockType = 1;
        filterBean6.filterUri = "clut/8R.jpg";
        mFilterList.add(filterBean6);
        HomeFilterBean filterBean7 = new HomeFilterBean();
        filterBean7.reelId = R.mipmap.ic_classic;
        filterBean7.filterIndex = "7";
        filterBean7.reelModel = "Classic";
        filterBean7.reelModelDesc = "Classic";
        filterBean7.unlockType = 1;
        filterBean7.filterUri = "clut/Classic.jpg";
        mFilterList.add(filterBean7);
        HomeFilterBean filterBean8 = new HomeFilterBean();
        filterBean8.reelId = R.mipmap.ic_jvc;
        filterBean8.filterIndex = "8";
        filterBean8.reelModel = "JVC";
        filterBean8.reelModelDesc = "JVC";
        filterBean8.unlockType = 1;
        filterBean8.filterUri = "clut/JAC.jpg";
        mFilterList.add(filterBean8);
        HomeFilterBean filterBean9 = new HomeFilterBean();
        filterBean9.reelId = R.mipmap.ic_k388;
        filterBean9.filterIndex = "9";
        filterBean9.reelModel = "K388";
        filterBean9.reelModelDesc = "K388";
        filterBean9.unlockType = 1;
        filterBean9.filterUri = "clut/K388.jpg";
        mFilterList.add(filterBean9);
        HomeFilterBean filterBean10 = new HomeFilterBean();
        filterBean10.reelId = R.mipmap.ic_bbbb88;
        filterBean10.filterIndex = "10";
        filterBean10.reelModel = "B88";
        filterBean10.reelModelDesc = "B88";
        filterBean10.unlockType = 1;
        filterBean10.filterUri = "clut/B88.jpg";
        mFilterList.add(filterBean10);
        HomeFilterBean filterBean11 = new HomeFilterBean();
        filterBean11.reelId = R.mipmap.ic_f15e;
        filterBean11.filterIndex = "11";
        filterBean11.reelModel = "F15E";
        filterBean11.reelModelDesc = "F15E";
        filterBean11.unlockType = 1;
        filterBean11.filterUri = "clut/F15E.jpg";
        mFilterList.add(filterBean11);
        HomeFilterBean filterBean12 = new HomeFilterBean();
        filterBean12.reelId = R.mipmap.ic_rrrrr8;
        filterBean12.filterIndex = "12";
        filterBean12.reelModel = "R8";
        filterBean12.reelModelDesc = "R8";
        filterBean12.unlockType = 1;
        filterBean12.filterUri = "clut/R8.jpg";
        mFilterList.add(filterBean12);
    }
}
