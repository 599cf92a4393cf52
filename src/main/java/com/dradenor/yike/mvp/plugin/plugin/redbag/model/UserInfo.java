package com.dradenor.yike.mvp.plugin.plugin.redbag.model;

/** The student as the room's sharing and red packets show them. */
public class UserInfo {
    public long uid;
    public String nickName;
    public String avatar;

    public UserInfo(long uid, String nickName, String avatar) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
    }
}
