package com.baidu.homework.common.net;

/**
 * The server reply's error under its second name (see NetErrorInfo).
 */
public class ResponseError extends NetErrorInfo {
    protected ResponseError(int errNo, String errStr) {
        super(errNo, errStr);
    }
}
