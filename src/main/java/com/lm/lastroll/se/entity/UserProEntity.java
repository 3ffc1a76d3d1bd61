package com.lm.lastroll.se.entity;

/**
 * Answer of queryPro: busCode "0" is success, then vip tells whether the user has paid.
 */
public class UserProEntity {
    public String busCode;
    public String busMsg;
    public boolean vip;
}
