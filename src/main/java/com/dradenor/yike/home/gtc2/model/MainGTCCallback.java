package com.dradenor.yike.home.gtc2.model;

/**
 * The answer of a class-page request.
 */
public interface MainGTCCallback<T> {
    void onSuccess(T data);

    void onFailed(String message);
}
