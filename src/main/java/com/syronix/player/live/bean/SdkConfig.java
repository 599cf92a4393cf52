/*
 * Mutable holder of live SDK settings: app and user identity, token, room and teacher ids,
 * orientation and RTMP flags, a dohSwitch value, creation and update times, and a nested
 * MediaConfig. Every field is public and read or written directly; toString is the only behaviour
 * of the outer class.
 */
package com.syronix.player.live.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SdkConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String appId;

    public String token;

    public String userId;

    public String userName;

    public boolean isDebug = false;

    /**
     * Unlike isDebug, this starts as true.
     */
    public boolean isTest = true;

    /**
     * Filled for each instance by createDefault when the object is built.
     */
    public MediaConfig mediaConfig = MediaConfig.createDefault();

    public String roomId;

    public String roomName;

    public boolean isPortrait;

    public boolean isRtmp;

    public String teacherId;

    public long liveRoomId;

    public int dohSwitch;


    public long createTime;

    public long updateTime;

    public static class MediaConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int bitrate;

        public int frameRate;

        public int width;

        public int height;

        public static MediaConfig createDefault() {
            // The static method passes null as the target and true as the static flag to the
            // Robust guard.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 25619, new Class[]{}, MediaConfig.class);
            if (proxyResult.isSupported) {
                return (MediaConfig) proxyResult.result;
            }
            MediaConfig config = new MediaConfig();
            // Defaults: 320 by 240 at 15 frames per second with a bitrate of 150000.
            config.bitrate = 150000;
            config.frameRate = 15;
            config.width = 320;
            config.height = 240;
            return config;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25618, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // isDebug, createTime and updateTime are left out; mediaConfig prints through
        // Object.toString because MediaConfig does not override it.
        return "SdkConfig{" +
                "appId='" + appId + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", isTest=" + isTest +
                ", roomId='" + roomId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", isPortrait=" + isPortrait +
                ", isRtmp=" + isRtmp +
                ", teacherId='" + teacherId + '\'' +
                ", liveRoomId=" + liveRoomId +
                ", dohSwitch=" + dohSwitch +
                ", mediaConfig=" + mediaConfig +
                '}';
    }
}
