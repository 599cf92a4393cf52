package com.baidu.homework.livecommon.util;

/** Told when a slide-up web page closes. */
public interface OnSlideUpCallback {
    void onCallback();
}
