package com.syronix.router.loader;

import com.dradenor.router.ServiceFactory;

/**
 * Finds the implementation of a router service interface.
 */
public class RouterServiceLoader {
    public static <T> T load(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }
}
