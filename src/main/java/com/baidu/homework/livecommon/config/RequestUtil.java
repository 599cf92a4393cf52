/*
 * Asks the remote config service for values by key through HttpClient and remembers every key
 * asked for, so fetch can ask for all of them again. Each request passes the context set by init,
 * which is null until init runs; options is ignored.
 */
package com.baidu.homework.livecommon.config;

import android.content.Context;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.model.v1.MercuryConfig;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Remote configuration values by key. request() asks for one key; fetch()/requestConfig() ask again for every key
 * asked so far.
 */
public class RequestUtil {
    /**
     * LinkedHashSet keeps the keys in order of first request and drops duplicates; it is also the
     * lock that guards them.
     */
    private static final Set<String> KEYS = new LinkedHashSet<>();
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
        // The keys are copied under the lock and requested outside it, because request takes the
        // lock again to add each key.
        synchronized (KEYS) {
            keys = KEYS.toArray(new String[0]);
        }
        for (String key : keys) {
            // These repeat requests pass no callbacks, so no caller here gets their answers.
            request(key, null, null);
        }
    }

    public static void requestConfig() {
        fetch();
    }

    public static void request(String key, HttpClient.NetCallback callback, HttpClient.ErrorCallback errorCallback) {
        synchronized (KEYS) {
            KEYS.add(key);
        }
        HttpClient.request(context, MercuryConfig.Input.buildInput(key), callback, errorCallback);
    }
}
