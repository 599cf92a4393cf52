package com.syronix.airclass.live.plugin.lcs.interceptor;

import com.baidu.homework.livecommon.lcs.LcsModel;

/**
 * Looks at each long-connection signal before it is dispatched; true drops it.
 */
public interface LcsInterceptor {
    boolean intercept(LcsModel signal);
}
