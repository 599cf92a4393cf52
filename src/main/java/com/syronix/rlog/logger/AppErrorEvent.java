package com.syronix.rlog.logger;

/**
 * One error report for the remote log: its type and code, the reason and one extra field.
 */
public class AppErrorEvent {
    public final String type;
    public final int errorCode;
    public String errorReason;
    public String ext1;

    public AppErrorEvent(String type, int errorCode) {
        this.type = type;
        this.errorCode = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
