package com.baidu.homework.livecommon.unviewcountdown;

import com.syronix.common.logger.Logger2;

/** The auditing countdown without ads; its log. */
public class CountDownLonelyPlugin {
    public static final Logger2 log = new Logger2("CountDownLonely", true);
}
