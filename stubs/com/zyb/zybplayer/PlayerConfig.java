package com.zyb.zybplayer;

/**
 * Stand-in for the vendor player SDK's set-up description (app, device and network), see ZybPlayer: the SDK
 * stand-in reads none of it.
 */
public class PlayerConfig {
    public void setAppId(String appId) {
    }

    public void setApp_name(String appName) {
    }

    public void setApp_version(String appVersion) {
    }

    public void setDevice(String device) {
    }

    public void setNet_type(String netType) {
    }

    public void setOs_version(String osVersion) {
    }
}
