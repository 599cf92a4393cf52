package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.HttpClient;

/**
 * Success callback of a LiveUserInfo request: the untyped reply is handed to onResponse(LiveUserInfo).
 */
public class LiveUserInfoSuccessListener extends HttpClient.SuccessListener {
    @Override
    public void onResponse(Object response) {
        onResponse((LiveUserInfo) response);
    }

    public void onResponse(LiveUserInfo userInfo) {
    }
}
