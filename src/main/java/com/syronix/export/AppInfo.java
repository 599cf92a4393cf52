/*
 * Holds the app's identity as a mutable bean filled through setters. Only appId, versionName and
 * versionCode have getters; deviceModel, osVersion, liveVersion and liveAppId are written here but
 * have no accessor.
 */
package com.syronix.export;

/**
 * The app's identity as the hybrid layer reports it to pages.
 */
public class AppInfo {
    private String appId;
    private String versionName;
    /**
     * Stays 0 until setVersionCode is called; the String fields stay null until set.
     */
    private int versionCode;
    private String deviceModel;
    private String osVersion;
    private String liveVersion;
    private String liveAppId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setLiveVersion(String liveVersion) {
        this.liveVersion = liveVersion;
    }

    public void setLiveAppId(String liveAppId) {
        this.liveAppId = liveAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
