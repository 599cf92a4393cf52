package com.baidu.homework.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetErrorInfo;

/**
 * Shows the user the error a server reply to a request carried (its text; the number when there is no text).
 */
public class ErrorReporter {
    public static void show(Request request, NetErrorInfo info) {
        Context context = AppContextHolder.getContext();
        if (context == null || info == null) {
            return;
        }
        String text = TextUtils.isEmpty(info.errStr) ? "error " + info.errNo : info.errStr;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
