package com.syronix.router.core;

import com.dradenor.router.ServiceFactory;

/**
 * Looks up an app service by its API interface (the same registry as ServiceFactory).
 */
public class ServiceRouter {
    public static <T> T getService(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }
}
