package com.work.debugplugin.config.callback;

/**
 * Stand-in for the debug library's callback that lets the debug panel open a room by name.
 */
public interface ScaleType {
    void enterRoom(String name);
}
