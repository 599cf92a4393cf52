/*
 * Holds settings shared across evaluations: an Android Context, switches for the network stack,
 * logging, a client id and a remote config address. It also holds one nested global config object
 * for each of the ZYB and CS engines, created with the instance.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

import com.dradenor.voice.v1.evaluate.news.config.cs.CSGlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.zyb.ZYBGlobalConfig;

/**
 * <p>评测全局配置。
 *
 */
public class GlobalConfig {

    /**
     * Set only by the constructor, with no null check.
     */
    public Context context;
    // 是否启用 Cronet网络请求框架
    public boolean useCronetHttp = false;
    // 是否启用 Cronet WebSocket框架
    public boolean useCronetWebSocket = false;
    public boolean logEnable = false;
    /**
     * Starts as an empty string rather than null.
     */
    public String cuid = "";
    // 云端配置文件地址
    public String config_url = "https://audio-config.example/asr_cloud.config?q-sign-algorithm=sha1&q-ak=YOUR_SECRET_ID&q-sign-time=1606446934%3B1921806994&q-key-time=1606446934%3B1921806994&q-header-list=&q-url-param-list=&q-signature=YOUR_SIGNATURE";

    public ZYBGlobalConfig zybGlobalConfig = new ZYBGlobalConfig();
    public CSGlobalConfig csGlobalConfig = new CSGlobalConfig();


    public GlobalConfig(Context context) {
        this.context = context;
    }
}
