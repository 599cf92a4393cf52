/*
 * Resolves four common plugin action names to handler class names under
 * com.baidu.homework.activity.web.actions. The constructor fills a static map, and findAction asks
 * the Robust hook first and then the map.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLPLUGIN_COMMON implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLPLUGIN_COMMON() {
        annoCaches.put("getLiveImpResult", "com.baidu.homework.activity.web.actions.GetLiveImplResultAction");
        annoCaches.put("requestRoomMode", "com.baidu.homework.activity.web.actions.RequestRoomModeAction");
        annoCaches.put("corebusInteractResult", "com.baidu.homework.activity.web.actions.CorebusInteractResultAction");
        annoCaches.put("updateSellBoxSize", "com.baidu.homework.activity.web.actions.UpdateSellBoxSizeAction");
    }

    @Override public String findAction(String action) {
        // Robust hotfix hook: a patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27241,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Exact, case-sensitive match. For example, requestRoomMode yields the full
        // RequestRoomModeAction name, and any other string yields null.
        return annoCaches.get(action);
    }
}
