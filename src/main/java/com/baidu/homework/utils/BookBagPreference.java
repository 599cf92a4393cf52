/*
 * Stored boolean flags of the book-bag pages, all under one shared namespace, each with a default
 * of false until it is written.
 */
package com.baidu.homework.utils;

import com.baidu.homework.common.utils.PrefUtils;

/**
 * Stored settings of the book-bag pages.
 */
public enum BookBagPreference implements PrefUtils.DefaultValueInterface {
    KEY_OCR_SAMPLE_CLICK(false),
    KEY_CAMERA_DEVICE_INFO_SENDED(false);

    /**
     * Kept as Object because the interface hands defaults back untyped.
     */
    private final Object defaultValue;

    BookBagPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "BookBagPreference";
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
