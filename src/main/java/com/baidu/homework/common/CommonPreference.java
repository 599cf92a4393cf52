/*
 * Names the app's common settings as enum keys for PrefUtils. Each key answers the shared
 * namespace and the default its constant was built with: a String, an Integer or a Boolean, boxed
 * from the literal.
 */
package com.baidu.homework.common;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Keys of the app's common settings; each constant carries its default value.
 */
public enum CommonPreference implements PrefUtils.DefaultValueInterface {
    SERVER_VC_NAME(""),
    PHOTO_BLUR(0),
    PHOTO_WIDTH_WHOLE(1600),
    PHOTO_WIDTH_CORRECT(1280),
    PHOTO_QUALITY_WHOLE(85),
    PHOTO_QUALITY_CORRECT(85),
    PHOTO_WIDTH(1280),
    PHOTO_QUALITY(85),
    USE_WEBP(false),
    SWITCH_TIPS(false),
    KEY_MSA_OAID("");

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        // All eleven keys share this namespace.
        return "CommonPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
