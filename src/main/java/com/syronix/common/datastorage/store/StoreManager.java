package com.syronix.common.datastorage.store;

import com.tencent.mmkv.MMKV;

/**
 * The app's object store (an MMKV file of its own), or null where the native store could not be started.
 */
public class StoreManager {
    public static MMKV getMMKV() {
        try {
            return MMKV.mmkvWithID("store");
        } catch (Throwable e) {
            return null;
        }
    }
}
