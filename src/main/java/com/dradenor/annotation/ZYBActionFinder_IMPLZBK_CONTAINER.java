/*
 * Resolves two container actions, closeContainer and hookFinished, to handler class names in
 * com.dradenor.yike.mvp.container.base.action. The constructor fills a static map, and findAction
 * asks the Robust hook first, then the map, returning null for any other name.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLZBK_CONTAINER implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLZBK_CONTAINER() {
        annoCaches.put("closeContainer", "com.dradenor.yike.mvp.container.base.action.CloseContainerWebAction");
        annoCaches.put("hookFinished", "com.dradenor.yike.mvp.container.base.action.HookFinishWebAction");
    }

    @Override public String findAction(String action) {
        // Robust hotfix hook: a patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27244,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Exact, case-sensitive match only; hookFinish or closecontainer would yield null.
        return annoCaches.get(action);
    }
}
