package com.baidu.homework.activity.live.preference;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * Settings of the course pages; each constant carries its default value.
 */
public enum LiveBaseWorkPreference implements LivePreferenceUtils.DefaultValueInterface {
    /** The my-course guide was shown once. */
    KEY_LIVE_MY_COURSE_GUIDE(false);

    private final Object defaultValue;

    LiveBaseWorkPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LiveBaseWorkPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
