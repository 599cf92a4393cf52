package com.baidu.homework.livecommon.baseroom.data.callback;

/** Answer of a preload request: the data, or null when it failed. */
public interface PreloadCallback<T> {
    void onResult(T rspData);
}
