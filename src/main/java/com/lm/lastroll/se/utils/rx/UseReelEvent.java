package com.lm.lastroll.se.utils.rx;

/**
 * Posted when the film in use has changed; the camera screen applies it again.
 */
public class UseReelEvent {
}
