package com.work.debugplugin.core.message.signal.console;

/**
 * Stand-in for the debug library's signal typed into the debug panel's console.
 */
public class ConsoleSignal {
    public long packageId;
    private int sigNo;
    private String msg;

    public ConsoleSignal(int sigNo, String msg, long packageId) {
        this.sigNo = sigNo;
        this.msg = msg;
        this.packageId = packageId;
    }

    public int getSigNo() {
        return sigNo;
    }

    public String getMsg() {
        return msg;
    }
}
