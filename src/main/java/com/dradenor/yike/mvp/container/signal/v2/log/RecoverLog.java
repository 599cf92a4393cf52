package com.dradenor.yike.mvp.container.signal.v2.log;

import com.syronix.common.logger.Logger2;

/** Log of the room's signal recovery and container set-up. */
public class RecoverLog {
    private static final Logger2 L = new Logger2("Recover", true);

    public static void d(String tag, String msg) {
        L.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
