package com.lm.lastroll.se.entity;

import com.google.gson.JsonObject;

/**
 * Answer of onlineParam: busCode "0" is success, data holds the parameters, e.g.
 * {"checking_channels":["vivo"]}.
 */
public class OnlineParamEntity {
    public String busCode;
    public String busMsg;
    public JsonObject data;
}
