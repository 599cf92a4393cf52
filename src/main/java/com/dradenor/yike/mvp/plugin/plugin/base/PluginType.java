package com.dradenor.yike.mvp.plugin.plugin.base;

/**
 * The kind of room a plugin runs in.
 */
public enum PluginType {
    LIVE_LESSON, MATH_LIVE, MATH_PLAY_BACK
}
