package com.baidu.homework.common.net.client;

import com.baidu.homework.common.net.HttpClient;

import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttp client (its cookies and settings), for callers that build their own requests.
 */
public class HttpClientProvider {
    public static OkHttpClient getInstance() {
        return HttpClient.getOkHttpClient();
    }
}
