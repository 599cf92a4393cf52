/*
 * One shared Logger2 named "Live", created once when the class loads.
 */
package com.baidu.homework.livecommon.baseroom.logging.sink;

import com.syronix.common.logger.Logger2;

/**
 * The live part's logger.
 */
public class LiveLogSink {
    public static final Logger2 logger = new Logger2("Live", true);
}
