package com.baidu.homework.livecommon.baseroom.component.log;

/**
 * Log of the room's component framework: the info lines of {@link ComponentLog}.
 */
public class ComponentLogger {

    public static void log(String tag, String msg) {
        ComponentLog.info(tag, msg);
    }
}
