/*
 * Maps seven web action names to class-name strings in a static table that the constructor fills.
 * findAction returns the entry for a name, or null when the name is absent or null. Each lookup is
 * first offered to the Robust patch proxy.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLBookBag implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLBookBag() {
        HashMap<String, String> hashMap = annoCaches;

        hashMap.put("OCRScan", "com.baidu.homework.action.OCRAction");
        hashMap.put("getVolume", "com.baidu.homework.action.AudioVolumeCurrentAction");
        hashMap.put("setBrightness", "com.baidu.homework.action.ScreenBrightnessSetAction");
        hashMap.put("getBrightness", "com.baidu.homework.action.ScreenBrightnessCurrentAction");
        hashMap.put("OCRReadResult", "com.baidu.homework.action.OCRReadResultAction");
        hashMap.put("setVolume", "com.baidu.homework.action.AudioVolumeSetAction");
        hashMap.put("QRCodeScan", "com.baidu.homework.action.QRCodeScanAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27233, new Class[]{String.class}, String.class);
        // A supported patch result replaces the table lookup, and it must be a String or null to
        // pass the cast.
        if (result.isSupported) {
            return (String) result.result;
        }
        // The match is exact and case-sensitive, so "getvolume" finds nothing.
        return annoCaches.get(action);
    }
}
