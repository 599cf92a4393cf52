package com.dradenor.net;

import zyb.okhttp3.OkHttpClient;

/**
 * Hands out builders of the app's HTTP client.
 */
public class OkHttpClientFactory {
    private static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    public static OkHttpClientFactory getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder();
    }
}
