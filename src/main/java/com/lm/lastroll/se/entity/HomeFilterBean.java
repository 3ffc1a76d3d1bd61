package com.lm.lastroll.se.entity;

/**
 * One film (camera filter) of the list built by CameraFilterManager.
 */
public class HomeFilterBean {
    /**
     * Icon drawable id.
     */
    public int reelId;
    /**
     * Position in the list as text, "1" upward.
     */
    public String filterIndex;
    public String reelModel;
    public String reelModelDesc;
    /**
     * Lookup image path relative to the assets folder.
     */
    public String filterUri;
    /**
     * 1 is free; other values need the pro status (see ReelUtils.isCanUse).
     */
    public int unlockType;
}
