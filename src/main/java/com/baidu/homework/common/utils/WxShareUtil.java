package com.baidu.homework.common.utils;

/**
 * A WeChat share in progress: WXEntryActivity hands it WeChat's answer, which goes to the share's callback.
 */
public class WxShareUtil {

    public interface ShareResultCallback {
        void onResult(int errCode, String errStr);
    }

    private final ShareResultCallback callback;

    public WxShareUtil(ShareResultCallback callback) {
        this.callback = callback;
    }

    public void onShareResult(int errCode, String errStr) {
        if (callback != null) {
            callback.onResult(errCode, errStr);
        }
    }
}
