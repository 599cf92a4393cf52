package com.baidu.homework.livecommon.config;

import android.content.Context;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.MercuryConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remote configuration values by key. request() asks for one key; fetch()/requestConfig() ask again for every key
 * asked so far; get() answers the last value received.
 */
public class RequestUtil {
    private static final Map<String, String> VALUES = new LinkedHashMap<>();
    private static Context context;

    public static void init(Context ctx, Object options) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static void initConfig(Context ctx, Object options) {
        init(ctx, options);
    }

    public static void fetch() {
        String[] keys;
        synchronized (VALUES) {
            keys = VALUES.keySet().toArray(new String[0]);
        }
        for (String key : keys) {
            request(key, null, null);
        }
    }

    public static void requestConfig() {
        fetch();
    }

    public static String get(String key) {
        synchronized (VALUES) {
            return VALUES.get(key);
        }
    }

    public static void request(final String key, final HttpClient.NetCallback callback, final HttpClient.ErrorCallback errorCallback) {
        synchronized (VALUES) {
            if (!VALUES.containsKey(key)) {
                VALUES.put(key, null);
            }
        }
        HttpClient.request(context, MercuryConfig.Input.buildInput(key), new HttpClient.NetCallback<MercuryConfig>() {
            @Override
            public void onResponse(MercuryConfig response) {
                synchronized (VALUES) {
                    VALUES.put(key, response == null ? null : response.val);
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                if (errorCallback != null) {
                    errorCallback.onErrorResponse(error);
                }
            }
        });
    }
}
