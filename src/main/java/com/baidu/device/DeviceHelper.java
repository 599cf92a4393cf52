package com.baidu.device;

import com.baidu.homework.base.AppContextHolder;

/**
 * The device's id (the app's client id).
 */
public class DeviceHelper {
    public static final DeviceHelper INSTANCE = new DeviceHelper();

    public String getDeviceId() {
        return AppContextHolder.getCuid();
    }
}
