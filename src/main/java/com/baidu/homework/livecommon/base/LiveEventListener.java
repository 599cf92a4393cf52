package com.baidu.homework.livecommon.base;

/** Page events a room presenter follows. */
public interface LiveEventListener {

    void onHomeKeyEnent();

    void onLongHomeKeyEvent();

    void onScreenEvent(boolean isScreenOn);

    void onNetChange();
}
