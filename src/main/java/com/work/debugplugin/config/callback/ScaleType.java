package com.work.debugplugin.config.callback;

/**
 * Lets the debug panel open a room by name.
 */
public interface ScaleType {
    void enterRoom(String name);
}
