package com.lm.lastroll.se.entity;

/**
 * Answer of a heartbeat or startup report: busCode "0" is success, count is how many of them the
 * server has from this sender.
 */
public class CountEntity {
    public String busCode;
    public String busMsg;
    public int count;
}
