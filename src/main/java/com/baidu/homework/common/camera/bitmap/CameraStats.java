/*
 * Holds the auto-capture camera's event names and sends each one, with its key/value strings,
 * through StatisticsLogger.logEvent.
 */
package com.baidu.homework.common.camera.bitmap;

/**
 * Events of the auto-capture camera; reported through the camera's one statistics sink.
 */
public class CameraStats {
    public static final String QR_RESULT = "JZL_QR_RESULT";
    public static final String GUIDE_FINISH = "JZL_GUIDE_FINISH";
    public static final String TIMEOUT_CLICK = "JZL_TIMEOUT_CLICK";
    public static final String UPLOAD_RESULT = "JZL_UPLOAD_RESULT";
    public static final String ERROR_DIALOG = "JZL_ERROR_DIALOG";
    public static final String CHOICE_BUTTON = "JZL_CHOICE_BUTTON";
    public static final String FIRST_OPEN_GUIDE = "JZL_FIRST_OPEN_GUIDE";

    public static void report(String event, String... keyValues) {
        // The cast passes the strings as the varargs array itself, not as a single Object element.
        StatisticsLogger.logEvent(event, (Object[]) keyValues);
    }
}
