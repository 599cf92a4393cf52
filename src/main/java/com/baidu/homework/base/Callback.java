package com.baidu.homework.base;

/**
 * A callback that receives one result.
 */
public interface Callback<T> {
    void callback(T result);
}
