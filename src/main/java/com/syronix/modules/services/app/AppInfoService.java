package com.syronix.modules.services.app;

import com.baidu.homework.base.BuildChannel;

/**
 * Facts about the installed app.
 */
public class AppInfoService {
    /** The install channel. */
    public String getChannel() {
        return BuildChannel.getChannel();
    }
}
