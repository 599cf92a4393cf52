package com.baidu.homework.livecommon.screen.adapt;

/**
 * A screen that ScreenAdapter scales to a design size: getSizeInDp dp across its width (or height).
 */
public interface LiveCallbacks {
    int getSizeInDp();

    boolean isBaseOnWidth();
}
