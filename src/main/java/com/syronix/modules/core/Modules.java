package com.syronix.modules.core;

import com.dradenor.router.ServiceFactory;

import java.lang.reflect.Modifier;

/**
 * The app's modules by type: a registered service (ServiceFactory), or for a plain class one instance made on
 * first use.
 */
public class Modules {
    public static synchronized <T> T get(Class<T> cls) {
        T module = ServiceFactory.getService(cls);
        if (module == null && !cls.isInterface() && !Modifier.isAbstract(cls.getModifiers())) {
            try {
                module = cls.getDeclaredConstructor().newInstance();
                ServiceFactory.register(cls, module);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + cls.getName(), e);
            }
        }
        return module;
    }
}
