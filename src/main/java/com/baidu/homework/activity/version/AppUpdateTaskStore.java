/*
 * Saves the task id of an app-update prompt in the live preference store under one fixed key and
 * reads it back. AppUpdateManager writes it when a non-forced update dialog is dismissed.
 */
package com.baidu.homework.activity.version;

import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 存储每一条升级的 taskId
 **/
public class AppUpdateTaskStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setTaskId(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, null, changeQuickRedirect, true, 4301, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putLong(LiveCommonPreference.KEY_LIVE_APP_UPDATE_TASK_ID, taskId);
    }

    public static long getTaskId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4302, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // When nothing was ever stored, this returns LivePreferenceUtils' default for a missing
        // long key.
        return LivePreferenceUtils.getLong(LiveCommonPreference.KEY_LIVE_APP_UPDATE_TASK_ID);
    }

}
