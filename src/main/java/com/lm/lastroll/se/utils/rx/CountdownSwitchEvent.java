package com.lm.lastroll.se.utils.rx;

/**
 * Posted to switch the camera screen's countdown on or off.
 */
public class CountdownSwitchEvent {
    public boolean isCountdown;

    public CountdownSwitchEvent(boolean isCountdown) {
        this.isCountdown = isCountdown;
    }
}
