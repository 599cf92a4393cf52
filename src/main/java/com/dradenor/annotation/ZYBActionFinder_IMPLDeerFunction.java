/*
 * Holds a two-entry table from video action names to class-name strings. Constructing an instance
 * fills the shared static map, and findAction reads it after giving the Robust patch proxy the
 * first chance to answer.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLDeerFunction implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLDeerFunction() {
        HashMap<String, String> hashMap = annoCaches;

        hashMap.put("deer_getChooseVideoCache", "com.baidu.homework.action.DeerGetChooseVideoCacheAction");
        hashMap.put("media_chooseVideo", "com.baidu.homework.action.MediaChooseVideoAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27234, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for any name other than the two keys, including null.
        return annoCaches.get(action);
    }
}
