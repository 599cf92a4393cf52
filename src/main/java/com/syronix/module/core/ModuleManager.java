package com.syronix.module.core;

import com.dradenor.router.ServiceFactory;

/**
 * The module services of the app, by interface (the same registry as {@link ServiceFactory}).
 */
public class ModuleManager {
    public static <T> T getService(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }
}
