package com.lm.lastroll.se.entity;

/**
 * A saved photo or video in the album folder.
 */
public class PhotoBean {
    public String filePath;
    /**
     * Selected in the grid's edit mode.
     */
    public boolean isSelect;
}
