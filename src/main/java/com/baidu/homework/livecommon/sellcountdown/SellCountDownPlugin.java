package com.baidu.homework.livecommon.sellcountdown;

import com.syronix.common.logger.Logger2;

/** The auditing countdown with the pay page; its log. */
public class SellCountDownPlugin {
    public static final Logger2 log = new Logger2("SellCountDown", true);
}
