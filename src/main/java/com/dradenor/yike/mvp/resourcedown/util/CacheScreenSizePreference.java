package com.dradenor.yike.mvp.resourcedown.util;

/**
 * DataStore keys of the room screen size measured on an earlier entry.
 */
public class CacheScreenSizePreference {
    public static final String KEY_SCREEN_SIZE_WIDTH = "KEY_SCREEN_SIZE_WIDTH";
    public static final String KEY_SCREEN_SIZE_HEIGHT = "KEY_SCREEN_SIZE_HEIGHT";
}
