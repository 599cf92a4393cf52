package com.baidu.homework.common.wxresult;

/**
 * Receives the result WeChat sends back to the app (its error code and text).
 */
public interface WxResultListener {
    void onResult(int errCode, String errStr);
}
