package com.baidu.homework.base;

/**
 * A callback that receives one result.
 */
public interface ResultCallback<T> extends Callback<T> {
    void callback(T result);
}
