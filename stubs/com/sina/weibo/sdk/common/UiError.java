package com.sina.weibo.sdk.common;

/**
 * Stand-in for the Weibo SDK's error of a share or sign-in (the SDK is not served by any registry).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
