package com.baidu.homework.livecommon.screen.adapt;

/**
 * A screen that keeps the system density (ScreenAdapter leaves it as it is).
 */
public interface CancelAdapt {
}
