package com.lm.lastroll.se.utils.rx;

/**
 * Posted when the film list has changed; the camera screen refreshes its picker.
 */
public class RefreshHomeFilterDataEvent {
}
