package com.dradenor.voice.v1.evaluate.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.common.utils.NetworkUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.zyb.ZYBRequestConfig;

import java.net.URI;

/**
 * Checks, server addresses and audio helpers of the voice engine.
 * The server address is a setting: the system property {@code airclass.voiceUrl} (e.g. http://127.0.0.1:8080),
 * when set, takes the place of the scheme and host of the service's URLs (ws/wss for the WebSocket ones); a URL
 * set on the request (zybRequestConfig) wins over both.
 */
public class Utils {
    public static final String VOICE_URL_PROPERTY = "airclass.voiceUrl";

    /** true when the config can't be used. */
    public static boolean checkParams(GlobalConfig config) {
        return config == null || config.context == null;
    }

    /** true when the request can't be used. */
    public static boolean checkParams(RequestConfig config) {
        return config == null || config.context == null || config.recordConfig == null || config.zybRequestConfig == null
                || (config.getOperationType() != 0 && config.getOperationType() != 1);
    }

    /** The code reported to the engine's caller for an internal or server code: the codes are passed on as they are. */
    public static int convertErrorCode(RequestConfig config, int code) {
        return code;
    }

    public static boolean isSuccessResponse(int status) {
        return status == Constant.STATUS_OK;
    }

    public static boolean isUrlValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ws://") || url.startsWith("wss://"));
    }

    public static String getEvalHttpUrl(RequestConfig config) {
        ZYBRequestConfig zyb = config.zybRequestConfig;
        if (!isEmpty(zyb.getEvaluateUrl())) {
            return zyb.getEvaluateUrl();
        }
        String url;
        if (config.isChinese) {
            url = zyb.isSelectV2() ? Constant.EVALUATE_CHINESE_HTTP_URL_V2 : Constant.EVALUATE_CHINESE_HTTP_URL;
        } else {
            url = zyb.isSelectV2() ? Constant.EVALUATE_ENGLISH_HTTP_URL_V2 : Constant.EVALUATE_ENGLISH_HTTP_URL;
        }
        return serviceUrl(url);
    }

    public static String getEvalWssUrl(RequestConfig config) {
        ZYBRequestConfig zyb = config.zybRequestConfig;
        if (!isEmpty(zyb.getEvaluateUrl())) {
            return zyb.getEvaluateUrl();
        }
        String url;
        if (config.isChinese) {
            url = zyb.isSelectV2() ? Constant.EVALUATE_CHINESE_WS_URL_V2 : Constant.EVALUATE_CHINESE_WS_URL;
        } else {
            url = zyb.isSelectV2() ? Constant.EVALUATE_ENGLISH_WS_URL_V2 : Constant.EVALUATE_ENGLISH_WS_URL;
        }
        return serviceUrl(url);
    }

    public static String getRecognizeUrl(RequestConfig config) {
        ZYBRequestConfig zyb = config.zybRequestConfig;
        if (!isEmpty(zyb.getRecognitionUrl())) {
            return zyb.getRecognitionUrl();
        }
        String url;
        if (zyb.isUseWebSocket()) {
            url = zyb.isSelectV2() ? Constant.RECOGNIZE_CHINESE_WS_URL_V2 : Constant.RECOGNIZE_CHINESE_WS_URL;
        } else {
            url = zyb.isSelectV2() ? Constant.RECOGNIZE_CHINESE_HTTP_URL_V2 : Constant.RECOGNIZE_CHINESE_HTTP_URL;
        }
        return serviceUrl(url);
    }

    static String serviceUrl(String url) {
        String base = System.getProperty(VOICE_URL_PROPERTY);
        if (isEmpty(base)) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (url.startsWith("ws")) {
            base = base.replaceFirst("^http", "ws");
        }
        return base + URI.create(url).getRawPath();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getNetWorkStatus() {
        if (!NetworkUtils.isNetworkConnected()) {
            return "none";
        }
        return NetworkUtils.isWifiConnected() ? "wifi" : "mobile";
    }

    /** Total memory of the device in MB (0 when unknown). */
    public static long getSysteTotalMemorySize(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 16-bit little-endian PCM bytes to samples; an odd last byte is dropped. */
    public static short[] Bytes2Shorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return shorts;
    }

    /** Root mean square of the first size samples. */
    public static int calculateRealVolume(short[] buffer, int size) {
        int n = Math.min(size, buffer.length);
        if (n <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) buffer[i] * buffer[i];
        }
        return (int) Math.sqrt(sum / n);
    }

    /** A level as a percentage of maxVolume, 0..100. */
    public static int calVolume(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) {
            return 0;
        }
        return Math.min(volume, maxVolume) * 100 / maxVolume;
    }
}
