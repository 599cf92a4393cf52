/*
 * Puts a Videomap list into an Intent and reads it back. On API 18 and above the list rides in a
 * VideomapBinder stored in a Bundle; below that it goes as a serializable extra. Both methods take
 * str as the binder or list key and str2 as the Bundle key, and must be called with the same pair.
 */
package com.syronix.airclass.intent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class VideomapIntents {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void putVideomapList(ArrayList<Videomap> arrayList, Intent intent, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{arrayList, intent, str, str2}, null, changeQuickRedirect, true, 20354, new Class[]{ArrayList.class, Intent.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bundle.putBinder exists from API 18; e.g. keys "maps" and "box" give extra "box" holding
        // a Bundle whose binder "maps" carries the list.
        if (Build.VERSION.SDK_INT >= 18) {
            Bundle bundle = new Bundle();
            VideomapBinder videomapBinder = new VideomapBinder();
            videomapBinder.setVideomaps(arrayList);
            bundle.putBinder(str, videomapBinder);
            intent.putExtra(str2, bundle);
            return;
        }
        // Below API 18 the list goes directly under str, and str2 is not used.
        intent.putExtra(str, arrayList);
    }

    public static ArrayList<Videomap> getVideomapList(Intent intent, String str, String str2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, str, str2}, null, changeQuickRedirect, true, 20355, new Class[]{Intent.class, String.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<Videomap> arrayList = null;
        if (Build.VERSION.SDK_INT >= 18) {
            Bundle bundleExtra = intent.getBundleExtra(str2);
            // A missing Bundle returns null; a binder that is absent or not a VideomapBinder also
            // yields null.
            if (bundleExtra == null) {
                return null;
            }
            IBinder binder = bundleExtra.getBinder(str);
            if (bundleExtra != null && (binder instanceof VideomapBinder)) {
                arrayList = ((VideomapBinder) binder).getVideomaps();
            }
        } else {
            // Below API 18 the serializable extra under str is cast back to a list; it is null if
            // no such extra exists.
            arrayList = (ArrayList) intent.getSerializableExtra(str);
        }
        return arrayList;
    }
}
