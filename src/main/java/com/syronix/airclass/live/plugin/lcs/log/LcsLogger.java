/*
 * Routes every long-connection log line through one shared logger and writes each one at error
 * level.
 */
package com.syronix.airclass.live.plugin.lcs.log;

import com.syronix.common.logger.Logger2;

/**
 * Log of the long-connection signals.
 */
public class LcsLogger {
    public static final Logger2 instance = new Logger2("lcs", true);

    public static void log(String tag, String msg) {
        instance.e(tag, msg);
    }
}
