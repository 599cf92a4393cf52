/*
 * Holds an integer error code and a message, both set only in the constructor; WeiboFragment
 * creates one with code 0 and the SDK's message when the Weibo SDK reports an error.
 */
package com.baidu.homework.common.utils.weibo;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareError {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int errorCode;
    private String errorMessage;

    public ShareError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
