package com.syronix.module.core;

import com.dradenor.router.ServiceFactory;

/** The app's services by API interface (the same registry as {@link ServiceFactory}). */
public class ServiceProvider {

    public static <T> T get(Class<T> cls) {
        return ServiceFactory.getService(cls);
    }
}
