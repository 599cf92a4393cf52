/*
 * Live-room activity that adds process-level handling on top of MvpMainActivity. On a fresh start
 * it asks YKPocess to go to the foreground 13 seconds later, unless the activity has stopped by
 * then. Back presses call LiveProcessHelper.onExit first, and a finishing destroy stops the live
 * process through the IMvpLiveProcess service. Each onResume logs the milliseconds elapsed since
 * onCreate.
 */
package com.dradenor.yike.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.annotation.PageConfig;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.process.LiveProcessHelper;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.communication.core.YKPocess;

@PageConfig(page = "livePage", flag = true)
public class MvpProcessActivity extends MvpMainActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33859, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Repeats the parent's check because the parent's finish only returns from its own
        // onCreate. Without this, the delayed foreground task would still be scheduled for a
        // finished activity.
        if (isDataInvalid()) {
            finish();
            ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onCreate", false);
            return;
        }
        // Remembered so that onResume can log the elapsed milliseconds.
        times = System.currentTimeMillis();
        // Runs only on a fresh creation; a recreation from saved state schedules nothing.
        if (savedInstanceState == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33866, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // mIsStop is inherited. If the activity has stopped within the 13-second
                    // delay, the foreground call is skipped.
                    if (!MvpProcessActivity.this.mIsStop) {
                        YKPocess.startForeground();
                    }
                }
            }, 13000L);
        }
        Log.e("YKProcess_mvp", "activity onCreate....");
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onCreate", false);
    }

    long times = 0;

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onResume", true);
        super.onResume();
        // The gap is measured from the time saved in onCreate, not from the previous resume.
        Log.e("YKProcess_mvp", "activity onResume.... time " + (System.currentTimeMillis() - times));
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onResume", false);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onExit runs before super.onBackPressed, the reverse of EntryLiveProcessActivity, which
        // calls the base first.
        LiveProcessHelper.onExit();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // live process is stopped only on a real finish.
        if (isFinishing()) {
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33865, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpProcessActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
