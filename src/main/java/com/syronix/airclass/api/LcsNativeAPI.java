/*
 * Java wrapper around the native "_lcs" library. A static initializer tries to load it once and
 * records the outcome in sIsLibraryLoaded. Each public wrapper first lets PatchProxy (the Robust
 * patch hook) take over, then returns without effect if the library failed to load, and otherwise
 * calls the matching private native method. The configuration setters (config JSON, signal id,
 * store path) catch and log any Exception from native code, while launch, lcsStop, setLcsListener
 * and testRust2Biz1 let exceptions through. setLcsListener hands an LcsListener to native code for
 * its callbacks.
 */
package com.syronix.airclass.api;

import android.util.Log;

import com.baidu.homework.newlcs.log.LcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LCS 接入 APIS
 */
public class LcsNativeAPI {
    private static final String TAG = "LcsNativeAPI";

    /**
     * Patch slot passed to each PatchProxy.proxy call below; when the proxy reports isSupported,
     * the method returns at once with the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only by the static initializer, so it stays false for the life of the process if
     * loading failed; every wrapper checks it before touching native code.
     */
    private static boolean sIsLibraryLoaded = false;

    /**
     * 加载lcs动态库
     * 加载成功后sIsLibraryLoaded为true
     */
    static {
        try {
            // System.loadLibrary maps the name "_lcs" to the platform file name, lib_lcs.so on
            // Android.
            System.loadLibrary("_lcs");
            sIsLibraryLoaded = true;
        } catch (Throwable e) {
            Log.d(TAG, "loadLCS: failed");
        }
    }

    /**
     * 设置LCS的Cfg参数
     * @param cfg LCS参数配置
     */
    public static void setLcsCfg(String cfg) {
        if (PatchProxy.proxy(new Object[]{cfg}, null, changeQuickRedirect, true, 16673, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            // Unlike the other wrappers, this one leaves a trace through LcsLogger, including the
            // flag value, when the library is missing.
            LcsLogger.INSTANCE.log("setLcsCfg \u52a8\u6001\u5e93\u672a\u52a0\u8f7d\uff0csIsLibraryLoaded = " + sIsLibraryLoaded);
            return;
        }

        try {
            setLcsCfgJson(cfg);
        } catch (Exception e) {
            Log.d(TAG, "registerParameters: " + e);
        }
    }

    /**
     *
     * @param signalId 信令ID
     * 设定signalId
     */
    public static void setSignalId(long signalId) {
        if (PatchProxy.proxy(new Object[]{new Long(signalId)}, null, changeQuickRedirect, true, 16674, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        try {
            setLcsSignalId(signalId);
        } catch (Exception e) {
            Log.d(TAG, "setLcsSignalId: " + e);
        }
    }

    /**
     *
     * @param path 路径
     * 设置LCS本地数据存储路径
     */
    public static void setStorePath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 16675, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        try {
            setLcsStorePath(path);
        } catch (Exception e) {
            Log.d(TAG, "setStorePath: " + e);
        }
    }

    /**
     * 结束LCS运行
     */
    public static void lcsStop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        // No try/catch here, so an exception thrown by native teardown reaches the caller.
        lcsDestroy();
    }

    /**
     *
     * @param listener 实现LcsListener的实例对象
     */
    public static void setLcsListener(LcsListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 16677, new Class[]{LcsListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        setLcsSdkListener(listener);
    }

    /**
     * LCS启动
     */
    public static void launch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        lcsLaunch();
    }
    public static void testRust2Biz1() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!sIsLibraryLoaded) {
            return;
        }

        testRust2Biz();
    }
    /**
     * These public native methods can be called directly, bypassing the sIsLibraryLoaded guard; if
     * the library did not load, calling them throws UnsatisfiedLinkError.
     */
    public static native void testLcsSendText(String message);

    public static native void testRust2Biz();

    private static native void setLcsCfgJson(String path);

    private static native void setLcsSignalId(long signalId);

    private static native void setLcsStorePath(String path);

    private static native void setLcsSdkListener(LcsListener listener);

    private static native void lcsLaunch();

    private static native void lcsDestroy();
}
