package com.dradenor.yike.mvp.record.signals.utils;

/**
 * The ext key under which a signal's interaction role is cached, and its values.
 */
public class TagType {
    public static final String KEY = "interact_tag";
    public static final String normal = "normal";
    public static final String interact_start = "interact_start";
    public static final String interact_end = "interact_end";
}
