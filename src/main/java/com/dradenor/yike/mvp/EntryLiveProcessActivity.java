/*
 * Entry screen that shuts the live flow down when the user leaves. The system back key and the
 * title bar's left button both run the base behaviour, log, call LiveProcessHelper.onExit and then
 * ask the IMvpLiveProcess service to stop the live process with false.
 */
package com.dradenor.yike.mvp;

import android.util.Log;
import android.view.View;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.process.LiveProcessHelper;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

public class EntryLiveProcessActivity extends LiveBaseActivity {

    /**
     * Robust hot-patch hook. When a patch claims a method, PatchProxy reports it as supported and
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        Log.e("live_process", "entry activity onBackPressed....");
        LiveProcessHelper.onExit();
        ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    @Override
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33790, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("live_process", "entry activity onLeftButtonClicked....");
        // Delegates so the exit steps live in one overridable method, which also runs the base
        // left-button handling.
        onLiveLeftButtonClicked(view);
    }

    public void onLiveLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33791, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLeftButtonClicked(view);
        Log.e("live_process", "entry activity onLiveLeftButtonClicked....");
        LiveProcessHelper.onExit();
        ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

}
