/*
 * Holds a one-entry static map from "shareMyGains" to a share-action class name, put there by the
 * constructor. findAction first offers the call to the Robust patch proxy, then returns that name
 * for "shareMyGains" and null for every other name, including null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMVP_PLUGIN implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLMVP_PLUGIN() {
        annoCaches.put("shareMyGains", "com.dradenor.yike.mvp.plugin.plugin.pkshare.actions.MvpShareMyGainsAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27239, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return annoCaches.get(action);
    }
}
