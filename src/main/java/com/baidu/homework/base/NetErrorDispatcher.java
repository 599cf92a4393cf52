package com.baidu.homework.base;

import com.android.a.t;
import com.baidu.homework.common.net.NetErrorInfo;

/**
 * The server-error display under its second name (see ErrorReporter).
 */
public class NetErrorDispatcher {
    public static void dispatch(t request, NetErrorInfo info) {
        ErrorReporter.show(request, info);
    }
}
