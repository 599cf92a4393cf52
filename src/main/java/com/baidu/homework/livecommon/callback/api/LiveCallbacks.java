package com.baidu.homework.livecommon.callback.api;

/**
 * The screen-adaptation callbacks of a live screen: the same role as the interface ScreenAdapter tests for.
 */
public interface LiveCallbacks extends com.baidu.homework.livecommon.screen.adapt.LiveCallbacks {
}
