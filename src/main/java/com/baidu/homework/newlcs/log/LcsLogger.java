/*
 * Writes long-connection messages to the system log at info level under the tag "Lcs".
 */
package com.baidu.homework.newlcs.log;

import android.util.Log;

/** Log of the long-connection client. */
public class LcsLogger {

    public static final LcsLogger INSTANCE = new LcsLogger();

    public void log(String msg) {
        // A null message is logged as "null".
        Log.i("Lcs", String.valueOf(msg));
    }
}
