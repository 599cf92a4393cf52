/*
 * A single preference key, HTTPS, in the "LibPreference" namespace, whose default reaches
 * PrefUtils through getDefaultValue.
 */
package com.dradenor.lib;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Settings of the shared library: whether requests use HTTPS.
 */
public enum LibPreference implements PrefUtils.DefaultValueInterface {
    /**
     * Defaults to false, so HTTPS stays off until a value is stored.
     */
    HTTPS(false);

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LibPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
