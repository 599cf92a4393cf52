/*
 * Runs the app's own update check. A switch-upgrade request carrying the channel type and optional
 * vendor channel strings is sent, needUpdate judges the returned AppUpdateInfo, and
 * AppUpdateManager shows a dialog when an update applies. The silent flag travels from the entry
 * point into both callbacks. It hides the "already latest" and failure toasts, and for non-forced
 * updates it lets a same-day deferral of the same task suppress the dialog. Each guarded method
 * first offers its call to the Robust PatchProxy redirect and returns early when a loaded patch
 * handles it.
 */
package com.baidu.homework.activity.version;

import android.text.TextUtils;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.utils.Log;
import com.syronix.design.toast.ToastUtils;

/**
 * App主动升级管理类
 */
public class AppUpdateManager2 {
    /**
     * Robust redirect slot read by the PatchProxy.proxy guards in this class; while it holds no
     * patch, each guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * App主动升级入口-传统入口
     */
    public static void checkUpdate(int appChannelSwitch,
                                   boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Integer(appChannelSwitch),
                        new Byte(silent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4303,
                new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with empty vendor channel strings, so only the channel type distinguishes this
        // request.
        checkUpdate(appChannelSwitch, "", "", "", silent);
    }

    /**
     * App主动升级入口-服务端入口，渠道信息注入到升级请求中
     *
     * @param appChannelSwitch 渠道类型
     * @param mi_Appchannel    小米渠道
     * @param oppoAppchannel   oppo渠道
     * @param tclAppchannel    TCL渠道
     * @param silent           为true时，无需升级不提示
     */
    public static void checkUpdate(final int appChannelSwitch,
                                   final String mi_Appchannel, final String oppoAppchannel,
                                   final String tclAppchannel,
                                   final boolean silent) {
        if (PatchProxy.proxy(new Object[]{new Integer(appChannelSwitch), mi_Appchannel, oppoAppchannel,
                        tclAppchannel, new Byte(silent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4304,
                new Class[]{int.class, String.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdateInfo.SwitchUpgradeRequest request = AppUpdateInfo.SwitchUpgradeRequest.create(appChannelSwitch,
                mi_Appchannel, oppoAppchannel, tclAppchannel);
        // The response arrives as a plain Object and is cast to AppUpdateInfo in onResponse before
        // being judged.
        VideoSeekRequester.request(LiveManager.getContext(), request, new HttpClient.NetCallback() {
            @Override
            public void onResponse(Object appUpdateInfo) {
                if (PatchProxy.proxy(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 4310, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((AppUpdateInfo) appUpdateInfo);
            }

            public void handleResponse(AppUpdateInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4309, new Class[]{AppUpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When needUpdate says no, the "already latest" toast appears only for a
                // user-started, non-silent check; this also covers a forced update whose url is
                // empty.
                if (needUpdate(response, silent)) {
                    final boolean forceUpdate = isForceUpdate(response);
                    handleUpdate(response, forceUpdate);
                } else if (!silent) {
                    ToastUtils.showToast("当前已经是最新版本啦!");
                }
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4311, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null error is logged with a fixed message instead of calling toString on it.
                Log.e("AppUpdateManager", error == null ? "APP升级接口请求失败" : error.toString());
                if (!silent) {
                    ToastUtils.showToast("检查更新失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 判断是否需要升级
     */
    private static boolean needUpdate(AppUpdateInfo response, boolean silent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, new Byte(silent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4305, new Class[]{AppUpdateInfo.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only a matched response (match == 1) with update details can lead to an update; a null
        // response or missing updateInfo returns false.
        if (response != null && response.updateInfo != null && response.match == 1) {
            // A forced update is shown only with a non-empty url; without one it falls to the next
            // line, which returns false because forceUpdate is 1.
            if (response.updateInfo.forceUpdate == 1 && !TextUtils.isEmpty(response.updateInfo.url)) {
                return true;
            }
            // A non-forced update is shown unless the check is silent, the stored task id equals
            // this taskId and the user deferred today. For example, silent with stored id 7,
            // response id 7 and a deferral today gives false, while the same case with silent
            // false gives true.
            return (response.updateInfo.forceUpdate != 1) && !(silent && AppUpdateTaskStore.getTaskId() == response.updateInfo.taskId && isIgnoredToday());
        }
        return false;
    }

    /**
     * 今天是否已选择延至次日提醒
     * <p>
     * 以天为单位
     */
    private static boolean isIgnoredToday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4306, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String value = PrefUtils.getString(IndexPreference.KEY_VERSION_LAST_IGNORE_DAY);
        String currentDayString = ClockUtil.formatDay(ClockUtil.getCurrentDate().getTime());
        // Days are compared as formatted strings, so any stored value other than today's string
        // gives false.
        return currentDayString.equals(value);
    }

    /**
     * 是否是强制更新弹框
     */
    public static boolean isForceUpdate(final AppUpdateInfo response) {
        // Checks only forceUpdate == 1, ignoring match and url; checkUpdate calls it only after
        // needUpdate has returned true.
        return response != null && response.updateInfo != null && (response.updateInfo.forceUpdate == 1);

    }

    public static void handleUpdate(final AppUpdateInfo response, final boolean forceUpdate) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4307, new Class[]{AppUpdateInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Display is delegated to AppUpdateManager with forceUpdate passed through unchanged.
        AppUpdateManager.showUpdateDialog(response, forceUpdate);
    }
}
