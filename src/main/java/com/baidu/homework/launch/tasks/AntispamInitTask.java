/*
 * Launch task that prepares the antispam helper. On the first run after the channel or version
 * changes, it stores the new channel-plus-version key, resets the helper's elapsed time and clears
 * the RC4Pool key. On every run it then forwards the helper's log events to NlogStatistics and
 * calls init(). In the live process its process mode is 2 instead of the inherited one.
 */
package com.baidu.homework.launch.tasks;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BuildChannel;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.cipher.RC4Pool;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.utils.PrefUtils;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.AntispamHelper;
import com.dradenor.communication.core.YKPocess;

public class AntispamInitTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AntispamInitTask() {
        super("InitAntispamIfNeededTask");
    }

    @Override
    public int getProcessMode() {
        // A patch may supply the mode; otherwise YKPocess.isLiveProcess() selects 2, and any other
        // process keeps the inherited mode.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11721, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        } else if (YKPocess.isLiveProcess()) {
            return 2;
        } else {
            return super.getProcessMode();
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "InitAntispamIfNeededTask run start");
        // Reset the antispam state once per channel and version.
        if (!PrefUtils.getString(CommonPreference.SERVER_VC_NAME).equals(BuildChannel.getChannel() + BaseApplication.getVersionName())) {
            // The key is the channel string joined to the version name, e.g. channel "abc" and
            // version "9.1" give "abc9.1". It is stored before the reset, so the reset runs once
            // per new key even if the reset throws.
            PrefUtils.putString(CommonPreference.SERVER_VC_NAME, BuildChannel.getChannel() + BaseApplication.getVersionName());
            // A failure in the reset is swallowed so the listener and init() below still run.
            try {
                AntispamHelper.setElapsedTime(SystemClock.elapsedRealtime());
                RC4Pool.getInstance().clearKey();
            } catch (Throwable th) {
            }
        }
        // Registered before init() is called, so events the helper logs during or after init go
        // through reportAntispamLog.
        AntispamHelper.setLogListener((eventName, params) -> reportAntispamLog(eventName, params));
        AntispamHelper.init();
        Log.v("DispatcherLog", "InitAntispamIfNeededTask run end ");
    }

    private static void reportAntispamLog(String eventName, String[] params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, null, changeQuickRedirect, true, 11723, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The event name and parameters are passed on unchanged, along with the fixed argument
        // 100.
        NlogStatistics.onEventParamsIfEnabled(eventName, 100, params);
    }
}
