/*
 * Static logging facade for the Flutter side. Each method forwards a tag and a message or
 * throwable to one shared Logger2 named "flutter_module". It catches any Throwable the logger
 * raises and prints it, so a logging failure never reaches the caller. Every method first offers
 * the call to PatchProxy and returns without logging when the proxy reports it handled the call.
 */
package com.syronix.airclass.flutter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;

public class FlutterLogger {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a patched body replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance shared by all four methods; what the second constructor argument (true)
     * controls is decided inside Logger2.
     */
    private static Logger2 logger = new Logger2("flutter_module", true);

    public static void info(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 16720, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.i(tag, msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void warn(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 16721, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.w(tag, msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void error(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 16722, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.e(tag, msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Overload for exceptions. A failure inside the logger is caught as t so it does not shadow
     * the throwable parameter being logged.
     */
    public static void error(String tag,Throwable throwable){
        if (PatchProxy.proxy(new Object[]{tag, throwable}, null, changeQuickRedirect, true, 16723, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            logger.e(tag, throwable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
