package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.AppContextHolder;

/**
 * Kind of device the app runs on.
 */
public enum DeviceType {
    PHONE, PAD;

    public static DeviceType getCurrent() {
        return DeviceUtil.isPad(AppContextHolder.getContext()) ? PAD : PHONE;
    }
}
