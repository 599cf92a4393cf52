package com.baidu.homework.common.wxresult;

/**
 * Receives the result of a WeChat mini program the app launched.
 */
public interface WxMiniProgramResultListener extends WxResultListener {
}
