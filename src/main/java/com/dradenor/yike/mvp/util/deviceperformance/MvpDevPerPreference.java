package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * Settings of the device-performance checks; each constant carries its default value.
 */
public enum MvpDevPerPreference implements LivePreferenceUtils.DefaultValueInterface {
    /** The courseware type of the lesson being opened (1: the lesson enters without the device check). */
    KEY_MVP_COURSE_WARETYPE(0);

    private final Object defaultValue;

    MvpDevPerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "MvpDevPerPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
