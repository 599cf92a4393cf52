/*
 * Container activity for the playback process, built on MvpPlayBackActivity. It times the span
 * from creation to resume, turns on crash reporting once created, and stops the live process when
 * the activity is finishing. Most lifecycle callbacks wrap the parent call in ActivityAgent trace
 * begin and end calls.
 */
package com.dradenor.yike.mvp.playback;

import android.os.Bundle;
import android.util.Log;

import com.baidu.homework.livecommon.logreport.CrashReporter;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

/**
 * mvp 回放进程的容器activity
 */
public class MvpPlayBackProcessActivity extends MvpPlayBackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "YKProcess_mvp_playback";

    /**
     * Wall-clock milliseconds set in onCreate; it stays 0 until then.
     */
    long times = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the body is skipped, as in each callback
        // of this class.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38423, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        times = System.currentTimeMillis();
        Log.e(TAG, "activity onCreate....");
        // Turned on only after super.onCreate has returned.
        CrashReporter.setEnabled(true);
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onResume", true);
        super.onResume();
        // Logs milliseconds since onCreate. For example, creation at 1000 and resume at 1350 logs
        // 350. Later resumes still measure from that same creation time.
        Log.e(TAG, "activity onResume.... time " + (System.currentTimeMillis() - times));
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onResume", false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Only a finishing activity stops the live process, passing false. A destroy that is not
        // finishing, such as one for a configuration change, leaves the process running.
        if (isFinishing()) {
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onStart", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a byte, 1 for true and 0 for false, to pass through the Object
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38428, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackProcessActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
