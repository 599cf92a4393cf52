/*
 * Runs exercise web pages in their own activity type. It inherits all page loading from
 * LiveCacheHybridActivity and only wraps lifecycle callbacks with ActivityAgent trace markers.
 * LiveOpenExerciseAction points its intent at this class, and it uses the type to find and finish
 * an exercise page that is already in front. Each method first offers its call to the Robust
 * PatchProxy; when a patch handles it, isSupported is true and the body below is skipped.
 */
package com.dradenor.yike.mvp.pip;

import android.os.Bundle;
import android.view.View;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PipExerciseHybridActivity extends LiveCacheHybridActivity {
    /**
     * Static hook that PatchProxy.proxy consults at the start of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View lookups keyed by id. Only views that were actually found are stored, and LinkedHashMap
     * keeps them in insertion order.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    /**
     * Empties the lookup cache, so the next _$_findCachedViewById for any id calls findViewById
     * again.
     */
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for id, or calls findViewById and caches a non-null hit. A miss is
     * not stored, so an id with no view is searched again on every call and returns null each
     * time.
     */
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 38358, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            if (found != null) {
                map.put(Integer.valueOf(id), found);
                view = found;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 38359, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start and end markers bracket super.onCreate so the trace covers the inherited setup.
        // onStart, onResume and onRestart follow the same pattern.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 38363, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.pip.PipExerciseHybridActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
