/*
 * Holds a single StatDelegate in a static field and routes events, fragment resume and pause, and
 * the enabled query to it. Until setDelegate is called (NlogStatistics.init does this), every call
 * does nothing and isEnabled returns false. A later setDelegate call replaces the previous
 * delegate, and passing null turns dispatch off again.
 */
package com.baidu.homework.common.stats;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatDispatcher {

    /**
     * Shared by all callers, and the last setDelegate call wins.
     */
    private static StatDelegate delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setDelegate(StatDelegate delegate) {
        StatDispatcher.delegate = delegate;
    }

    public static void onEvent(String eventType) {
        // When a hot patch handles the call, the delegate is not reached.
        if (PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 8550, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no delegate installed, the event is dropped silently.
        if (delegate != null) {
            delegate.onEvent(eventType);
        }
    }

    public static void onEventWithParams(String eventType, String... params) {
        if (PatchProxy.proxy(new Object[]{eventType, params}, null, changeQuickRedirect, true, 8552, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // The params array is passed through unchanged, with no validation or added pairs.
            delegate.onEventWithParams(eventType, params);
        }
    }

    public static void onFragmentResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8553, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            // Fragment resume and pause reach the delegate only when one is set, so lifecycle
            // events before init are lost.
            delegate.onFragmentResume(fragment);
        }
    }

    public static void onFragmentPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8554, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegate != null) {
            delegate.onFragmentPause(fragment);
        }
    }

    public static boolean isEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8555, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports false when no delegate is installed, so callers that gate on this skip reporting
        // before init.
        if (delegate != null) {
            return delegate.isEnabled();
        }
        return false;
    }
}
