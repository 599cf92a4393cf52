/*
 * Launch task that creates the Tencent SDK instance with the application context and the provider
 * authority from ShareProviderConfig, then marks permission as granted. needWait reports true, and
 * in the live process the task uses process mode 2, as AntispamInitTask does.
 */
package com.baidu.homework.launch.tasks;

import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.ShareProviderConfig;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.Tencent;
import com.dradenor.communication.core.YKPocess;

public class TencentInitTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean needWait() {
        return true;
    }

    public TencentInitTask() {
        super("TencentInstanceTask");
    }

    @Override
    public int getProcessMode() {
        // A patch may supply the mode; otherwise YKPocess.isLiveProcess() selects 2, and any other
        // process keeps the inherited mode.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11729, new Class[0], Integer.TYPE);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "TencentInstanceTask run start");
        initTencent();
        Log.v("DispatcherLog", "TencentInstanceTask run end");
    }

    private void initTencent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // setIsPermissionGranted runs only if createInstance returns normally. Throwable is
            // caught, so errors from either call, including linkage errors, are printed instead of
            // failing the launch.
            Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getApplication(), ShareProviderConfig.authority);
            Tencent.setIsPermissionGranted(true);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
