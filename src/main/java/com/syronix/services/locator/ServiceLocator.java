package com.syronix.services.locator;

import com.dradenor.router.ServiceFactory;

/**
 * Looks up an app service by its API interface (the same registry as ServiceFactory).
 */
public class ServiceLocator {
    public static <T> T get(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }
}
