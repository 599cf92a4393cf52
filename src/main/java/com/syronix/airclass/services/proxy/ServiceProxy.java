/*
 * Supplies do-nothing implementations of AbsServiceProvider subinterfaces through JDK dynamic
 * proxies. createProxy wraps a new ServiceProxy handler in a proxy for the requested interface.
 * Every call made on that proxy reaches invoke, which logs the method name and returns an empty
 * value picked by defaultValue from the method's return type. No state is kept between calls.
 */
package com.syronix.airclass.services.proxy;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ServiceProxy implements InvocationHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The proxy is defined in tClass's own class loader and implements only tClass; the unchecked
     * cast holds because newProxyInstance returns an object implementing every listed interface.
     */
    public static <T extends AbsServiceProvider> T createProxy(Class<T> tClass) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tClass}, null, changeQuickRedirect, true, 20739, new Class[]{Class.class}, AbsServiceProvider.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        return (T) Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass}, new ServiceProxy());
    }

    /**
     * equals, hashCode and toString on the proxy also arrive here, so they answer false, 0 and
     * null respectively.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 20740, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // Every call is only logged by name and answered with null, or with the default value
        // of a primitive return type so that the call site does not unbox null.
        Log.d("UfoServiceProxy", method.getName());
        return defaultValue(method.getReturnType());
    }

    /**
     * Maps a return type to a value the caller can receive without an unboxing failure: reference
     * types and void give null, and each primitive gives its zero, e.g. int gives 0 and boolean
     * gives false.
     */
    private static Object defaultValue(Class<?> type) {
        // void.class counts as primitive, so it needs this explicit check to return null.
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        // Only double can reach this line, because the other seven primitives and void are handled
        // above.
        return 0d;
    }
}
