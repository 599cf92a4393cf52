package com.dradenor.permission;

/**
 * The answer of a permission request or a pick.
 */
public interface CallBack<T> {
    void call(T result);
}
