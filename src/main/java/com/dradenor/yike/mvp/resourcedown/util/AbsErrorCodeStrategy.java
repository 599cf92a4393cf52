package com.dradenor.yike.mvp.resourcedown.util;

/**
 * The error code of the last failed step of loading a lesson, shown on the error view. No step of
 * this code base records one, so it is empty.
 */
public abstract class AbsErrorCodeStrategy {

    public static String getErrorCode() {
        return "";
    }
}
