package com.baidu.homework.livecommon.baseroom.data.callback;

/** Answer of a recovery request: the result, or null when it failed. */
public interface RecoverCallback<T> {
    void onResult(T result);
}
