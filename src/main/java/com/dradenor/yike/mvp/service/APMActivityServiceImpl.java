/*
 * Tracks the most recently created activity so that callers can ask whether a given activity
 * counts as initialised for app performance monitoring. onCreate stores a weak reference in a
 * static field, and isAPMInited compares the tracked activity with the one it is asked about.
 * onDestory clears the reference only when the destroyed instance is the tracked one.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.apm.IAPMActivityService;

import java.lang.ref.WeakReference;

public class APMActivityServiceImpl implements IAPMActivityService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so all instances share it. The reference is weak, so it never keeps a finished
     * activity alive, and get() can return null once that activity has been collected.
     */
    static WeakReference<Activity> mActWf;

    public APMActivityServiceImpl() {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44320, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier activity, so only the latest onCreate counts.
        mActWf = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean isAPMInited(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44321, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The field is read once into a local, so the null check and get() work on the same
        // reference. The match is by canonical class name, not identity, so a new instance of the
        // same activity class also returns true.
        WeakReference<Activity> ref = mActWf;
        Activity tracked = ref == null ? null : ref.get();
        if (tracked == null) {
            return false;
        }
        // 检查该activity是否已经初始化
        return tracked.getClass().getCanonicalName().equals(activity.getClass().getCanonicalName());
    }

    @Override
    public void onDestory(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44322, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WeakReference<Activity> ref = mActWf;
        // Compares instances by identity. Destroying an older activity of the same class leaves a
        // newer tracked one in place.
        if (ref != null && ref.get() == activity) {
            mActWf = null;
        }
    }
}
