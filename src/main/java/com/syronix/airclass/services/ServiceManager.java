package com.syronix.airclass.services;

import com.syronix.airclass.services.abs.AbsServiceProvider;
import com.syronix.airclass.services.proxy.ServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app's services by interface. A service that nothing registered is answered by
 * {@link ServiceProxy} (every call logged and answered with null, or a primitive's default).
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> cls, T service) {
        services.put(cls, service);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null && cls.isInterface() && AbsServiceProvider.class.isAssignableFrom(cls)) {
            service = ServiceProxy.createProxy((Class) cls);
            services.put(cls, service);
        }
        return (T) service;
    }
}
