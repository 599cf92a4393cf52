/*
 * Holds a video-mute signal, readable only through getters with no setters. Status 1 means muted
 * and 0 allowed, and toString prints uid and status.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: a student's video muted (status 1) or allowed (0). */
public class UserMuteVideoBean implements Serializable {
    private long uid;
    private int status;

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "{uid=" + uid + ", status=" + status + "}";
    }
}
