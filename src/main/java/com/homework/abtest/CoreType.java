package com.homework.abtest;

import com.homework.abtest.model.ABItemBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The A/B experiments this user takes part in, by key, as the experiment config delivered them.
 */
public class CoreType {
    private static final Map<String, ABItemBean> ITEMS = new ConcurrentHashMap<>();

    /** Null when the user is in no group of that experiment. */
    public static ABItemBean getItem(String key) {
        return key == null ? null : ITEMS.get(key);
    }

    public static void putItem(ABItemBean item, String key) {
        ITEMS.put(key, item);
    }
}
