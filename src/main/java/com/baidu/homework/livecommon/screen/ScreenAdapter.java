/*
 * Rescales display density so that layouts sized in dp fill a chosen width or height, or restores
 * the system density. adapt picks the path from the object passed in. adaptWidth and adaptHeight
 * overwrite density, scaledDensity and densityDpi on the metrics from getMetrics, and cancelAdapt
 * writes back the system values it captured on first use. The screen width and the reflected
 * metrics field are cached in static state, and every method returns the same Resources it
 * received.
 */
package com.baidu.homework.livecommon.screen;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.homework.livecommon.screen.adapt.CancelAdapt;
import com.baidu.homework.livecommon.screen.adapt.LiveCallbacks;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;

import java.lang.reflect.Field;

/**
 * 屏幕适配工具
 */
public final class ScreenAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 logger = new Logger2("AdaptScreen", true);
    /**
     * Cached by the first adaptWidth call and reused by later calls, even if the display width
     * changes.
     */
    public static int screenWidth;// 屏幕宽度

    /**
     * System density values, captured lazily by cancelAdapt when any of them is still zero.
     */
    public static int originDensityDpi;
    public static float originDensity;
    public static float originScaledDensity;

    /**
     * Dispatch order: a CancelAdapt object leaves the resources untouched; a LiveCallbacks with a
     * size of zero or less restores the system density; otherwise it adapts by width or by height.
     * Any other object, including null, also restores.
     */
    public static synchronized Resources adapt(Resources resources, Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, o}, null, changeQuickRedirect, true, 12064, new Class[]{Resources.class, Object.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        if (o instanceof CancelAdapt) {
            return resources;
        } else if ((o instanceof LiveCallbacks)) {
            LiveCallbacks callbacks = (LiveCallbacks) o;
            if (callbacks.getSizeInDp() <= 0) {
                return cancelAdapt(resources);
            }
            if (callbacks.isBaseOnWidth()) {
                return adaptWidth(resources, callbacks.getSizeInDp());
            } else {
                return adaptHeight(resources, callbacks.getSizeInDp());
            }
        }
        return cancelAdapt(resources);
    }

    /**
     * 按照宽度进行适配
     */
    public static Resources adaptWidth(Resources resources, int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, dp}, null, changeQuickRedirect, true, 12065, new Class[]{Resources.class, Integer.TYPE}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        DisplayMetrics displayMetrics = getMetrics(resources);
        if(screenWidth == 0){
            screenWidth = getScreenWidth(displayMetrics);
        }
        // Density is pixels per dp: a 1920 px width with dp 1280 gives 1.5, and densityDpi is 160
        // × 1.5 = 240. The int cast truncates, so a density of 1.3333 gives 213.
        final float targetDensity = (float) (screenWidth * 1.0 / dp);
        final int targetDensityDpi = (int) (160 * targetDensity);
        // 1. 替换 px 与 dp 的屏幕密度比例
        if(displayMetrics.density != targetDensity){
            logger.e("adaptWidth","适配old.density:"+displayMetrics.density +"----new Density:"+targetDensity + "----mScreenWidth:" + screenWidth);
        }
        // scaledDensity is set equal to density, so text sized in sp scales the same as dp.
        displayMetrics.scaledDensity = targetDensity;
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        return resources;
    }


    /**
     * 获取屏幕宽度，部分机型按型号返回固定宽度
     */
    public static int getScreenWidth(DisplayMetrics metrics) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{metrics}, null, changeQuickRedirect, true, 12066, new Class[]{DisplayMetrics.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Starts from the metrics' pixel width and overrides it for the listed Build.MODEL
        // substrings; the 1920 check runs last, so it wins if a model matches both lists.
        int width = metrics.widthPixels;
        if (Build.MODEL.contains("SCM-W09") || Build.MODEL.contains("SCM-AL09") || Build.MODEL.contains("MRX-W09") || Build.MODEL.contains("MRX-AL09") || Build.MODEL.contains("MRX-W19") || Build.MODEL.contains("MRX-AL19") || Build.MODEL.contains("CMR-W19") || Build.MODEL.contains("CMR-AL19") || Build.MODEL.contains("CMR-W09") || Build.MODEL.contains("CMR-AL09") || Build.MODEL.contains("VDR-W09") || Build.MODEL.contains("VDR-AL09") || Build.MODEL.contains("SHT-W09") || Build.MODEL.contains("SHT-AL09")) {
            width = 2560;
        }
        if (Build.MODEL.contains("BAH2-AL10") || Build.MODEL.contains("BLN-AL20") || Build.MODEL.contains("AGS2-W09HN") || Build.MODEL.contains("AGS2-AL00HN") || Build.MODEL.contains("BAH2-W10") || Build.MODEL.contains("AGS2-AL00") || Build.MODEL.contains("HDN-W09") || Build.MODEL.contains("BAH2-W09") || Build.MODEL.contains("BAH3-W09") || Build.MODEL.contains("BAH-W09") || Build.MODEL.contains("BAH-AL00") || Build.MODEL.contains("AGS2-W09")) {
            width = 1920;
        }
        return width;
    }

    /**
     * 按照高度进行适配
     */
    public static Resources adaptHeight(Resources resources, int dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, dp}, null, changeQuickRedirect, true, 12067, new Class[]{Resources.class, Integer.TYPE}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        DisplayMetrics displayMetrics = getMetrics(resources);
        // Unlike adaptWidth, this reads the height from the metrics on every call: 1200 px with dp
        // 800 gives density 1.5 and densityDpi 240.
        final float targetDensity = (float) (displayMetrics.heightPixels * 1.0 / dp);
        if(displayMetrics.density != targetDensity){
            logger.e("adaptHeight","适配old.density:"+displayMetrics.density +"----new Density:"+targetDensity);
        }
        final int targetDensityDpi = (int) (160 * targetDensity);
        // 1. 替换 px 与 dp 的屏幕密度比例
        displayMetrics.scaledDensity = targetDensity;
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        return resources;
    }

    /**
     * Restores the system density; adapt uses it for non-positive sizes and for objects that are
     * neither of the two marker types.
     */
    public static Resources cancelAdapt(Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12068, new Class[]{Resources.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        DisplayMetrics displayMetrics = getMetrics(resources);
        // The system values are read once, from Resources.getSystem, not from the resources being
        // restored.
        if (originDensity == 0 || originDensityDpi == 0 || originScaledDensity == 0) {
            DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
            originDensity = systemDisplayMetrics.density;
            originDensityDpi = systemDisplayMetrics.densityDpi;
            originScaledDensity = systemDisplayMetrics.scaledDensity;
        }
        if (displayMetrics.density != originDensity) {
            logger.e("closeAdapt","还原 old.density:"+displayMetrics.density +"----new Density:"+originDensity);
        }
        displayMetrics.density = displayMetrics.scaledDensity = originDensity;
        displayMetrics.densityDpi = originDensityDpi;
        return resources;
    }

    private static DisplayMetrics getMetrics(Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12069, new Class[]{Resources.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        DisplayMetrics displayMetrics;
        // The reflected temporary metrics take precedence when available; otherwise the resources'
        // own display metrics are used, and callers write into whichever object is returned.
        if ((displayMetrics = getMiuiMetrics(resources)) != null) {
            return displayMetrics;
        }
        displayMetrics = resources.getDisplayMetrics();
        return displayMetrics;
    }

    /**
     * Resources.mTmpMetrics, set only if the first lookup found it; it stays null otherwise.
     */
    private static Field tmpMetricsField;
    /**
     * Set after the first getMiuiMetrics call whatever its outcome, so the lookup decision rests
     * on the first Resources seen.
     */
    private static boolean fieldLookedUp = false;

    /**
     * MiuiResources / XResources 通过反射读取 mTmpMetrics
     */
    private static DisplayMetrics getMiuiMetrics(Resources resources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 12070, new Class[]{Resources.class}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // On the first call, only a Resources class named MiuiResources or XResources triggers the
        // reflective lookup; a failure is logged and null is returned.
        if (!fieldLookedUp) {
            String resourcesImplName = resources.getClass().getSimpleName();
            DisplayMetrics displayMetrics = null;
            if ("MiuiResources".equals(resourcesImplName) || "XResources".equals(resourcesImplName)) {
                try {
                    tmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                    tmpMetricsField.setAccessible(true);
                    displayMetrics = (DisplayMetrics) tmpMetricsField.get(resources);
                } catch (Exception ex) {
                    Log.e("AdaptScreenUtils", "no field of mTmpMetrics in resources.");
                }
            }
            fieldLookedUp = true;
            return displayMetrics;
        } else {
            // Later calls reuse the cached field for any Resources, or return null if the field
            // was never found or reading it fails.
            if (null == tmpMetricsField) {
                return null;
            }
            try {
                return (DisplayMetrics) tmpMetricsField.get(resources);
            } catch (Exception exception) {
                return null;
            }
        }
    }
}
