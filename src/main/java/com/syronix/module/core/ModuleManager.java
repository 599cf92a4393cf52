package com.syronix.module.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The module services of the app, by interface.
 */
public class ModuleManager {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> void register(Class<T> cls, T service) {
        services.put(cls, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        return (T) services.get(cls);
    }
}
