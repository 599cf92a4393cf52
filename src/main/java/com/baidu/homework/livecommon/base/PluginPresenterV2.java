/*
 * Base plugin presenter that follows its activity's lifecycle. When the activity is a
 * FragmentActivity, the constructor adds this object as a lifecycle observer. onDestroy removes
 * it, hands the object to a memory-check service in debug builds, and then clears the activity
 * reference. registerReceiver and unRegisterReceiver pass signal consumers to the component signal
 * service looked up from ComponentServiceManager.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalService;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IMemoryCheckService;

public abstract class PluginPresenterV2<T extends Activity> extends PageLifecycleObserver {

    private static final String TAG = "PluginPresenterV2";
    public PluginPresenterV2(T activity) {
        this.activity = activity;
        // Other Activity types are not observed, so their lifecycle never calls onDestroy through
        // this registration.
        if (activity instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) activity).getLifecycle();
            ComponentLogger.log(TAG, getClass().getSimpleName() + " plugin will receive Activity lifecycle callback.");
            try {
                // A failure to add the observer is printed, and the presenter is still built, just
                // without callbacks.
                lifecycle.addObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void registerReceiver(SignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 12338, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentSignalService signalService = ComponentServiceManager.getInstance().getService(ComponentSignalServiceImpl.class);
        // If the signal service is not available, the consumer is silently not registered.
        if (signalService != null) {
            signalService.registerSignalConsumer(consumer);
        }
    }

    public void unRegisterReceiver(SignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 12339, new Class[]{SignalConsumer.class}, Void.TYPE).isSupported) {
            return;
        }
        ComponentSignalService signalService = ComponentServiceManager.getInstance().getService(ComponentSignalServiceImpl.class);
        if (signalService != null) {
            signalService.unRegisterSignalConsumer(consumer);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12340, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // super.onDestroy runs first; the observer is then removed while activity is still set,
        // since the removal reads it.
        if (activity instanceof FragmentActivity) {
            Lifecycle lifecycle = ((FragmentActivity) activity).getLifecycle();
            ComponentLogger.log(TAG, getClass().getSimpleName() + " plugin will not receive Activity lifecycle callback.");
            try {
                lifecycle.removeObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //检测当前插件的内存泄漏，并释放 activity 引用
        try {
            // Runs only in debug builds with memory checking enabled; a missing service or a
            // failing watch is caught and printed, so the activity reference is still cleared.
            if (LiveManager.isDebugBuild() && LiveManager.isMemoryCheckEnabled()) {
                IMemoryCheckService checkService = ServiceManager.getInstance().getService(IMemoryCheckService.class);
                checkService.watch(this, getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in the constructor and null after onDestroy, so subclass code running after
     * destruction must not assume it is set.
     */
    protected T activity;

    public static ChangeQuickRedirect changeQuickRedirect;
}
