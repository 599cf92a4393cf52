/*
 * Lists the photo pages' stored settings, each giving PrefUtils a namespace and a default value.
 */
package com.baidu.homework.common.photo.core;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Stored settings of the photo pages.
 */
public enum PhotoPreference implements PrefUtils.DefaultValueInterface {
    /**
     * Defaults to true, so the guide counts as on until another value is stored.
     */
    KEY_PHOTO_SHOW_GUIDE(true);

    private final Object defaultValue;

    PhotoPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        // The same for every constant, so all settings here sit under one namespace.
        return "PhotoPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
