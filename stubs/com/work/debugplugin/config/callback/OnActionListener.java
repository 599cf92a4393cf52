package com.work.debugplugin.config.callback;

/** Stand-in for the debug library's callback of the panel's actions. */
public interface OnActionListener {
    void onAction(String key, String value);
}
