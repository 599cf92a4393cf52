/*
 * Names the camera screens' stored settings as enum keys for PrefUtils. Each key answers the
 * namespace "CameraPreference" and the default its constant was built with: a Boolean, a String or
 * null.
 */
package com.baidu.homework.common.camera;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Stored settings of the camera screens; each key carries its default value.
 */
public enum CameraPreference implements PrefUtils.DefaultValueInterface {
    KEY_SAVE_ALBUM(false),
    KEY_CAMERA_SHOW_LIGHT_NEW(false),
    KEY_CAMERA_DEVICE_INFO_SENDED(false),
    KEY_SHOW_SDK_CODE(false),
    KEY_ALREADY_AUTO_SHOW_GUIDE(false),
    KEY_READ_AUTO_SHOW_GUIDE(false),
    KEY_CACHE_QR_INFO(""),
    KEY_CACHE_LOCAL_ID(""),
    /**
     * KEY_ORIGINAL_PIC and KEY_CORRECT_PIC default to null, so a reader of getDefaultValue must
     * handle null for these two keys.
     */
    KEY_ORIGINAL_PIC(null),
    KEY_CORRECT_PIC(null);

    private final Object defaultValue;

    CameraPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "CameraPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
