/*
 * Supplies the zero-argument initializer that SmallRouteManager's synchronized lazy holder calls
 * to build its single manager. invoke defers to createInstance, which builds the manager through
 * its marker-taking constructor unless the patch proxy supplies a result.
 */
package com.baidu.homework.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared function object is handed to LazyKt.lazy, and the lazy holder calls it at most
     * once.
     */
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        // Arity 0 matches the Function0 contract that invoke fulfils.
        super(0);
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15390, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createInstance();
    }

    public final SmallRouteManager createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15389, new Class[0], SmallRouteManager.class);
        return proxy.isSupported ? (SmallRouteManager) proxy.result : new SmallRouteManager(null);
    }
}
