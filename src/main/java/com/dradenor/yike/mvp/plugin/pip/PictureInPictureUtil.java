/*
 * Static helpers for picture-in-picture decisions: a delay table keyed by position, device checks
 * (OS level, system feature, recommended-device list), the per-app operation check, opening the
 * system settings page, and the course/lesson switch lookup. Every method first asks PatchProxy
 * whether a replacement is registered on changeQuickRedirect and, if so, returns that result
 * instead of running its own body. The checks keep no state of their own and only log through the
 * shared logger L. Callers therefore combine them as needed, for example isSupport before
 * isRecommend.
 */
package com.dradenor.yike.mvp.plugin.pip;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.util.DeviceChecker;

/**
 * 画中画工具类
 * <p>
 */

public class PictureInPictureUtil {
    public static Logger2 L = new Logger2("pip", true);

    /**
     * Sub-tags passed as the first argument to L.e; PipStatusUpload also uses S_TAG, with a
     * different logger.
     */
    public static final String M_TAG = "manager";
    public static final String S_TAG = "status";
    public static final String D_TAG = "debug";

    /**
     * Call sites that can ask getDelayTime for a wait; only COURSE_STREAM and PUSH_STREAM map to a
     * nonzero value.
     */
    public enum DelayPos {
        AVATAR_STREAM,
        LECTURE_AREA,
        COURSE_STREAM,      //大课堂水平流画中画
        PUSH_STREAM,        //大课堂讲解音频播放

        COCOS_RUNTIME;      //cocos题目加载

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 根据pos返回是否需要延迟，返回延迟的时长
     *
     * @param pos 延迟位置
     * @return 时长，0代表不需要延迟
     */
    public static long getDelayTime(DelayPos pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pos}, null, changeQuickRedirect, true, 40995, new Class[]{DelayPos.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The default of 0 covers AVATAR_STREAM, LECTURE_AREA, COCOS_RUNTIME and any constant
        // without a case, while PUSH_STREAM returns 800 and COURSE_STREAM returns 100.
        long ret = 0;
        switch (pos) {
            case COURSE_STREAM:
                ret = 100;
                break;
            case PUSH_STREAM:
                ret = 800;
                break;
        }
        return ret;
    }

    /**
     * 判断当前设备是否具备画中画模式
     * <p>
     * 画中画要求手机版本是8.0或者更高版本
     */
    public static boolean isSupport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40996, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold: API level 26 or higher, and the package manager must report
        // the picture-in-picture system feature. Every other case falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (LiveManager.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                L.e(M_TAG, "画中画权限检查：有权限");
                return true;
            } else {
                L.e(M_TAG, "画中画权限检查：不满足内存要求，无权限");
            }
        } else {
            L.e(M_TAG, "画中画权限检查：低于android8，无权限");
        }

        return false;
    }

    /**
     * 画中画支持设备
     */
    public static boolean isRecommend() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40997, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Inverts the device checker's not-recommended result, so true means the device is not on
        // that list. It uses the context from LiveManager rather than one supplied by the caller.
        boolean isRecommend = !DeviceChecker.isNotRecommendedSupportDevice(LiveManager.getContext());
        L.e(M_TAG, "画中画支持设备检查：" + isRecommend);
        return isRecommend;
    }

    /**
     * 判断当前APP是否开启了画中画权限
     *
     * @param context Activity Context
     * @return 是否有画中画权限
     */
    public static boolean hasPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 40998, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Starts as true, so devices below API 26, which have no per-app picture-in-picture
        // operation, count as allowed.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
            // MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT all give false.
            hasPermission = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, context.getApplicationInfo().uid,
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        L.e(M_TAG, "画中画权限检查：" + hasPermission);
        return hasPermission;
    }

    /**
     * 启动权限打开页面
     *
     * @param context Activity Context
     */
    public static void requestPermission(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 40999, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(M_TAG, "画中画打开权限设置页");
        // The package: URI opens the settings page for this app. Any exception from startActivity,
        // such as no activity handling the action, is caught and logged, so the caller carries on.
        try {
            context.startActivity(new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())));
        } catch (Exception e) {
            L.e(M_TAG, "画中画打开权限设置页，捕获到异常", e);
            e.printStackTrace();
        }
    }

    /**
     * 画中画降级开关：通过该开关判断是否命中画中画功能
     *
     * @param courseId 课ID
     * @param lessonId 节ID
     * @return 是否命中画中画
     */
    public static boolean isSwiOn(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 41000, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the PIP_SWITCH switch for this course and lesson as a plain on/off value, without
        // the whitelist payload that PipInterceptor.init fetches.
        return SwitchUtil.isSwitchOn(courseId, lessonId, SwitchKey.PIP_SWITCH);
    }
}
