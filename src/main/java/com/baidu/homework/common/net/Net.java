package com.baidu.homework.common.net;

/**
 * The request callbacks under the names the room's older callers use; they are the HTTP client's
 * own callbacks.
 */
public class Net {

    public static abstract class SuccessListener<T> extends HttpClient.NetCallback<T> {
    }

    public static abstract class ErrorListener extends HttpClient.ErrorCallback {
    }
}
