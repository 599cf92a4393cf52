package com.baidu.homework.common.net;

/**
 * An error a server reply carries: its error number and text.
 */
public class NetErrorInfo {
    public final int errNo;
    public final String errStr;

    protected NetErrorInfo(int errNo, String errStr) {
        this.errNo = errNo;
        this.errStr = errStr == null ? "" : errStr;
    }

    public static NetErrorInfo create(int errNo, String errStr) {
        return new NetErrorInfo(errNo, errStr);
    }
}
