package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** Signal: audio muted (status 1) or allowed (0) for all (type 1) or one student (type 2, uid). */
public class UserMuteAudioBean implements Serializable {
    private int type;
    private int status;
    private long uid;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "{type=" + type + ", status=" + status + ", uid=" + uid + "}";
    }
}
