package com.dradenor.yike.mvp.resourcedown.util;

/**
 * The error code of the last failed step of loading a lesson, shown on the error view.
 */
public abstract class AbsErrorCodeStrategy {
    private static String errorCode = "";

    public static String getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(String code) {
        errorCode = code == null ? "" : code;
    }
}
