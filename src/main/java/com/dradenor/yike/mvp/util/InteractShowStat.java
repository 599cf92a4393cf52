/*
 * Records two analytics events for interactive content: statShow logs INTERACT_SHOW when a display
 * is started, and statShowSuccess logs INTERACT_SHOW_SUCCESS once it succeeds, each with an empty
 * parameter array.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.event.EventNames;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//互动展示
public class InteractShowStat {
    public static ChangeQuickRedirect changeQuickRedirect;

    //互动展示发起
    public static void statShow(String interactId, String source, int type) {
        // When PatchProxy reports a patched body for this static method, that body runs instead
        // and the logging below is skipped; the same guard works this way in the other patched
        // methods.
        if (PatchProxy.proxy(new Object[]{interactId, source, new Integer(type)}, null,
                changeQuickRedirect, true, 44867,
                new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        EventLogger.log(EventNames.INTERACT_SHOW, new String[]{});
    }

    //互动展示成功
    public static void statShowSuccess(String interactId, String source) {
        if (PatchProxy.proxy(new Object[]{interactId, source}, null, changeQuickRedirect, true, 44868,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        EventLogger.log(EventNames.INTERACT_SHOW_SUCCESS, new String[]{});
    }
}
