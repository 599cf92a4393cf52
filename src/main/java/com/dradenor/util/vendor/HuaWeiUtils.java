package com.dradenor.util.vendor;

import android.content.Context;

/**
 * The install referrer of the vendor's app store. The store's referrer service is not part of this program,
 * so there is none ("").
 */
public class HuaWeiUtils {
    public static String getInstallReferrerParams(Context context) {
        return "";
    }
}
