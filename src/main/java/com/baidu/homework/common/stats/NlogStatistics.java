/*
 * A static facade over the Nlog Statistics singleton for analytics. init sets up Statistics and
 * ZybTracker and installs a DefaultStatDelegate on StatDispatcher. After that, event and page
 * lifecycle calls forward to Statistics. Calls that carry parameters validate the key/value array
 * with checkParams. The stat-event ones append the NStatType=1 pair through appendStatType, while
 * onActionEvent sends its parameters unchanged. The IfEnabled variants also report only when
 * StatisticsUtils.enablePerformanceLog(flag) allows it.
 */
package com.baidu.homework.common.stats;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.DefaultStatDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.nlog.api.NlogConfig;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.nlog.utils.StatisticsUtils;

public class NlogStatistics {
    /**
     * Robust hot-patch hook. Methods that check it skip their own body when a patch handles the
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //统计分类的键和值，附加在上报参数之后
    private static final String statTypeKey = "NStatType";
    private static final String statTypeValue = "1";
    public static volatile String sourceTag = "";

    /**
     * 返回性能开关是否打开，true为打开，可以进行统计
     *
     * @return true可以进行统计
     */
    public static boolean isPerformanceLogEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8556, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The result comes straight from the Statistics singleton's performance switch.
        return Statistics.INSTANCE.enablePerformanceLog();
    }

    /**
     * 统计初始化
     *
     * @param application
     * @param config      上报配置
     */
    public static void init(Application application, NlogConfig config) {
        if (PatchProxy.proxy(new Object[]{application, config}, null, changeQuickRedirect, true, 8558, new Class[]{Application.class, NlogConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes a null page name to the three-argument overload.
        init(application, config, null);
    }

    /**
     * 统计初始化
     *
     * @param application
     * @param config      上报配置
     * @param curPage     页面名称
     */
    public static void init(Application application, NlogConfig config, String curPage) {
        if (PatchProxy.proxy(new Object[]{application, config, curPage}, null, changeQuickRedirect, true, 8559, new Class[]{Application.class, NlogConfig.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Statistics and the tracker are initialized before the delegate is installed. Until this
        // runs, StatDispatcher calls do nothing.
        Statistics.INSTANCE.init(application, config, curPage);
        ZybTracker.INSTANCE.init(application, config);
        StatDispatcher.setDelegate(new DefaultStatDelegate());
    }


    /**
     * @param event 事件ID
     * @deprecated 不推荐使用
     * 事件统计
     */
    @Deprecated
    public static void onEvent(String event) {
        // Passes the type key and value as separate arguments instead of appending them to a
        // parameter array.
        Statistics.INSTANCE.onNlogStatEventNoParam(event, statTypeKey, statTypeValue);
    }

    /**
     * @param event
     * @param tag
     * @deprecated 不推荐使用，请使用onEventIfEnabled()对事件进行上报
     * 数量统计，事件+标签
     */
    @Deprecated
    public static void onEventWithTag(String event, String tag) {
        // onTaggedEvent below makes exactly the same call.
        Statistics.INSTANCE.onNlogStatEventWithTag(event, tag, statTypeKey, statTypeValue);
    }

    /**
     * 数量统计，事件+标签
     *
     * @param event
     * @param tag
     * @param flag  开关
     */
    public static void onEventIfEnabled(String event, String tag, int flag) {
        if (PatchProxy.proxy(new Object[]{event, tag, new Integer(flag)}, null, changeQuickRedirect, true, 8562, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag only decides whether to report. Reporting goes through onEventWithTag, so it
        // carries the same NStatType pair.
        if (StatisticsUtils.enablePerformanceLog(flag)) {
            onEventWithTag(event, tag);
        }
    }

    /**
     * @param event
     * @param tag
     * @deprecated 使用onEventIfEnabled()对事件进行上报
     */
    @Deprecated
    public static void onTaggedEvent(String event, String tag) {
        Statistics.INSTANCE.onNlogStatEventWithTag(event, tag, statTypeKey, statTypeValue);
    }

    /**
     * 带参数的事件统计
     *
     * @param event  事件ID
     * @param params 需要统计的参数
     * @deprecated 使用onEventParamsIfEnabled()对事件进行上报
     */
    @Deprecated
    public static void onEventParams(String event, String... params) {
        // A null array or a null key drops the event silently.
        if (!checkParams(params)) {
            return;
        }
        // For example, params ("k", "v") are sent as ("k", "v", "NStatType", "1").
        Statistics.INSTANCE.onNlogStatEvent(event, appendStatType(params));
    }

    /**
     * 带参数的事件统计
     *
     * @param event  事件ID
     * @param params 需要统计的参数
     * @param flag   开关
     */
    public static void onEventParamsIfEnabled(String event, int flag, String... params) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(flag), params}, null, changeQuickRedirect, true, 8563, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Validation runs before the flag check, so in debug builds an odd-length array throws
        // even when the flag would disable reporting.
        if (!checkParams(params)) {
            return;
        }
        if (StatisticsUtils.enablePerformanceLog(flag)) {
            Statistics.INSTANCE.onNlogStatEvent(event, appendStatType(params));
        }
    }

    /**
     * 带参数的事件统计, 指定上报动作
     *
     * @param event      事件ID
     * @param actionType 上报动作
     * @param params     需要统计的参数
     * @deprecated 不推荐使用
     */
    @Deprecated
    public static void onActionEvent(String event, Constants.ActionType actionType, String... params) {
        if (!checkParams(params)) {
            return;
        }
        // Unlike onEventParams, no NStatType pair is appended here.
        Statistics.INSTANCE.onNlogEvent(event, actionType, params);
    }

    private static String[] appendStatType(String... keyAndValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyAndValues}, null, changeQuickRedirect, true, 8574, new Class[]{String[].class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] result;
        // The new array is two longer than the input. The originals are copied first and the type
        // pair goes in the last two slots.
        try {
            result = new String[keyAndValues.length + 2];
            System.arraycopy(keyAndValues, 0, result, 0, keyAndValues.length);
            result[keyAndValues.length] = statTypeKey;
            result[keyAndValues.length + 1] = statTypeValue;
        } catch (Exception e) {
            // Debug builds surface the failure. Release builds fall back to sending the parameters
            // without the type pair.
            if (AppContextHolder.isDebug()) {
                throw new RuntimeException(e.getMessage());
            }
            result = keyAndValues;
        }
        return result;
    }

    /**
     * Expects alternating key, value entries. Only keys, at even indexes, must be non-null, and
     * values may be null. An empty array passes. An odd length such as ("a", "1", "b") throws in
     * debug builds but returns true in release builds.
     */
    public static boolean checkParams(String... keyAndValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyAndValues}, null, changeQuickRedirect, true, 8575, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (keyAndValues == null) {
            return false;
        }
        for (int i = 0; i < keyAndValues.length; i += 2) {
            if (keyAndValues[i] == null) {
                return false;
            }
        }
        if (keyAndValues.length % 2 != 0 && AppContextHolder.isDebug()) {
            throw new IllegalArgumentException("params length must be an even number");
        }
        return true;
    }

    /**
     * 统计fragment的resume
     */
    public static void onFragmentResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8576, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fragments and other contexts go through separate Statistics overloads. Use the Context
        // variant for activities.
        Statistics.INSTANCE.onResume(fragment);
    }

    /**
     * 统计resume
     *
     * @param context fragment用onFragmentResume方法
     */
    public static void onContextResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8577, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resume and pause calls are meant to be paired for the same page.
        Statistics.INSTANCE.onResume(context);
    }

    /**
     * 统计fragment的pause
     */
    public static void onFragmentPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8578, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(fragment);
    }

    /**
     * 统计pause
     *
     * @param context fragment用onFragmentPause方法
     */
    public static void onContextPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8579, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onPause(context);
    }
}
