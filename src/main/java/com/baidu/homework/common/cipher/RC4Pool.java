/*
 * Keeps one shared set of four RC4 ciphers, all built from a key looked up by the app's version
 * code. The singleton fills the pool once, when the class is initialised. clearKey drops the key.
 * The next prepareWith call then sees a null key, or one starting with "error", and rebuilds the
 * key and all four ciphers under the lock. prepare and passThrough give their argument back
 * unchanged and never touch the pool.
 */
package com.baidu.homework.common.cipher;

import com.baidu.android.common.security.RC4;
import com.baidu.homework.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Pool of reusable RC4 instances that share one key.
 */
public class RC4Pool {

    /**
     * Robust hot-fix hook: when a loaded patch reports isSupported for a method, the patch's
     * result replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eager construction, so the first fill happens during class initialisation.
     */
    private static RC4Pool instance = new RC4Pool();

    /**
     * The capacity of 4 matches the loop count in fillPool.
     */
    private BlockingQueue<RC4> rc4Pool = new ArrayBlockingQueue<>(4);
    private String key = null;
    /**
     * The zero-length array serves only as the monitor for refills.
     */
    private Object[] lock = new Object[0];

    private RC4Pool() {
        fillPool();
    }

    public static RC4Pool getInstance() {
        return instance;
    }

    private void fillPool() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (lock) {
                key = com.syronix.baseutil.RC4KeyUtil.getKey(
                        BaseApplication.getVersionCode() + "");
                // A null key leaves the previous ciphers in place; the next prepareWith retries
                // because the key is still null.
                if (key != null) {
                    // Clearing first keeps the four adds within capacity, since add on a full
                    // ArrayBlockingQueue throws IllegalStateException.
                    rc4Pool.clear();
                    for (int i = 0; i < 4; i++) {
                        rc4Pool.add(new RC4(key));
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the key keeps whatever value was assigned before the
            // exception.
            e.printStackTrace();
        }
    }

    /**
     * Clear the old rc4 key,indicates that the next new rc4 pool will be obtained
     */
    public void clearKey() {
        key = null;
    }

    /**
     * Returns the parameter unchanged, reloading the pool first when the key is missing.
     */
    public <T> T prepareWith(T param, boolean tag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param, new Byte(
                tag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 6028, new Class[]{Object.class, boolean.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        // Reload the pool when the key is missing or marks a failed load
        if (key == null || key.startsWith("error")) {
            fillPool();
        }

        return param;
    }

    /**
     * Goes through passThrough rather than prepareWith, so it never triggers a reload.
     */
    public <T> T prepare(T param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param},
                this, changeQuickRedirect, false, 6029, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return passThrough(param, false);
    }

    public <T> T passThrough(T param, boolean noUse) {
        return param;
    }

}
