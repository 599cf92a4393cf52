package com.syronix.module.core;

import com.dradenor.router.ServiceFactory;

/**
 * Looks up an app service by its API interface (the same registry as ServiceFactory).
 */
public class ServiceLocator {
    public static <T> T get(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }

    public static <T> T getService(Class<T> cls) {
        return get(cls);
    }
}
