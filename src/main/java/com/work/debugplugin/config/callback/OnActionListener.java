package com.work.debugplugin.config.callback;

public interface OnActionListener {
    void onAction(String key, String value);
}
