// Stand-in for the vendor speech SDK's call log (com.lanvatia.eval.core.LogWriter): writes to the Android log.
package com.lanvatia.eval.core;

import android.util.Log;

public class LogWriter {
    private static final LogWriter INSTANCE = new LogWriter();

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public void write(String event, String detail) {
        Log.d("lanvatia", detail == null ? event : event + " " + detail);
    }
}
