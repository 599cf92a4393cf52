package com.baidu.homework.livecommon.logreport;

/**
 * Reports a failed step of a page, with its error and the time the step began.
 */
public class ErrorReporter {
    public static void report(String page, String error, long startTime) {
        LogReporter.report("error", "page", page, "error", error, "startTime", startTime + "");
    }
}
