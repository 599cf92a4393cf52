package com.baidu.homework.activity.live.web.observer;

/**
 * A page asks to be told (on = 1) or no longer told (on = 0) of volume changes, through its
 * JS function {@code notifyMethod}.
 */
public class VolumeChangeEvent {
    public final int on;
    public final String notifyMethod;

    public VolumeChangeEvent(int on, String notifyMethod) {
        this.on = on;
        this.notifyMethod = notifyMethod;
    }
}
