package com.baidu.homework.activity.index;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Settings of the main screen; each constant carries its default value.
 */
public enum IndexPreference implements PrefUtils.DefaultValueInterface {
    /** The day (yyyy-MM-dd) the user last closed the optional update dialog. */
    KEY_VERSION_LAST_IGNORE_DAY("");

    private final Object defaultValue;

    IndexPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "IndexPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
