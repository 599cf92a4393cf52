package com.baidu.homework.livecommon.request;

import android.app.Activity;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * Sends a request of the live module to the app's server; the callbacks run on the main thread.
 */
public class LiveRequest {
    public static <T> void send(Activity activity, InputBase input, HttpClient.NetCallback<T> callback, HttpClient.ErrorCallback errorCallback) {
        HttpClient.request(activity, input, callback, errorCallback);
    }
}
