/*
 * Sends permission-check error messages to a shared logger under the "Permission" tag with the
 * sub-tag "check". If PatchProxy reports a replacement registered on changeQuickRedirect, e
 * returns without logging.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;

/**
 * @Description:打印log
 */
public class LogCat {
    /**
     * 日志
     */
    private static final Logger2 logger = new Logger2("Permission", true);
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void e(String extraLog) {
        if (PatchProxy.proxy(new Object[]{extraLog}, null, changeQuickRedirect, true, 40915, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("check", extraLog);
    }
}
