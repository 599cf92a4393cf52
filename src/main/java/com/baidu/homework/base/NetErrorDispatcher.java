package com.baidu.homework.base;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetErrorInfo;

/**
 * The server-error display under its second name (see ErrorReporter).
 */
public class NetErrorDispatcher {
    public static void dispatch(Request request, NetErrorInfo info) {
        ErrorReporter.show(request, info);
    }
}
