package com.baidu.homework.download.zip;

import com.syronix.common.logger.Logger2;

/**
 * The log of the download cache.
 */
public class ZipLog {
    public static final Logger2 logger = new Logger2("ZipLog", true);
}
