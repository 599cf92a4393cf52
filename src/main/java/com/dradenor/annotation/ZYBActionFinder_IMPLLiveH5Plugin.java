/*
 * Answers plugin action lookups. The constructor puts nine name-to-class-string pairs into a
 * static map, and findAction returns the class string for a name once the Robust patch proxy
 * declines the call. Unlisted names and null give null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Maps plugin action names to class names, all under com.syronix.plugin.action. The map is
 * static and refilled on every construction without growing.
 */
public final class ZYBActionFinder_IMPLLiveH5Plugin implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveH5Plugin() {
        HashMap<String, String> hashMap = annoCaches;

        // The value spells the class as CanClickaleWholeH5PageAction while the key reads
        // "canClickable". Each side must match its own counterpart exactly.
        hashMap.put("canClickableWholeH5Page", "com.syronix.plugin.action.CanClickaleWholeH5PageAction");
        hashMap.put("pageLoadingComplete", "com.syronix.plugin.action.PageLoadingCompleteAction");
        hashMap.put("disableWebScroll", "com.syronix.plugin.action.DisableWebScrollAction");
        hashMap.put("getStorageValue", "com.syronix.plugin.action.GetStorageValueAction");
        hashMap.put("webExit", "com.syronix.plugin.action.WebExitAction");
        hashMap.put("changeH5PlugLevel", "com.syronix.plugin.action.ChangeH5PlugLevelAction");
        hashMap.put("resizeH5PlugFrame", "com.syronix.plugin.action.ResizeH5PlugFrameAction");
        // "storage" and "getStorageValue" are separate keys with separate classes, and neither
        // falls back to the other.
        hashMap.put("storage", "com.syronix.plugin.action.StorageAction");
        hashMap.put("requestDataFromNative", "com.syronix.plugin.action.RequestDataFromNativeAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27237, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lookup is exact: "Storage" returns null.
        return annoCaches.get(action);
    }
}
