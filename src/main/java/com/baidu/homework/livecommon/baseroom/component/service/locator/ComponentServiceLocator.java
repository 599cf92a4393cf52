/*
 * Keeps the room's component services in one process-wide registry and hands them back by type.
 * Installing records a service once, adds it as an observer of the bound activity's lifecycle,
 * keys it under its types and then tells the listeners; uninstall undoes those steps. The activity
 * is held weakly, so getActivity and getContext return null once it is collected. A service
 * installed while no activity is bound gets no lifecycle events.
 */
package com.baidu.homework.livecommon.baseroom.component.service.locator;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentContext;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceProvider;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's one registry of component services. It is bound to the room activity that is showing
 * ({@link #attach}); an installed service is found under its class, each superclass below
 * AbsComponentService and each interface it implements, and it follows the activity's lifecycle.
 * {@link #detach} drops every service of that activity.
 */
public class ComponentServiceLocator implements CoreType,
        com.baidu.homework.livecommon.baseroom.component.service.provider.CoreType,
        ControllerProvider, ComponentContext, ComponentServiceProvider {

    /**
     * Eager singleton; every alias class in the core, manager and provider packages returns this
     * same object.
     */
    private static final ComponentServiceLocator INSTANCE = new ComponentServiceLocator();

    /**
     * Starts as an empty reference, so get() returns null before the first attach instead of
     * failing.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Maps a type key to its service. Several keys can point to one service, and a later install
     * under a shared key replaces the earlier service there.
     */
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    /**
     * Records each installed service by identity, so its lifecycle observer is added and removed
     * only once.
     */
    private final List<AbsComponentService> installed = new ArrayList<>();
    private final List<ComponentServiceListener> listeners = new ArrayList<>();

    public static ComponentServiceLocator getInstance() {
        return INSTANCE;
    }

    public ComponentServiceLocator getProvider() {
        return this;
    }

    /** Binds the registry to a room activity; services of an earlier room are dropped. */
    public void attach(Activity activity) {
        // A different activity, or a collected one whose get() is null, means a new room and drops
        // everything registered for the old one. Attaching the same activity again keeps all
        // services.
        if (activityRef.get() != activity) {
            clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /** Drops all services when the given activity is the bound one. */
    public void detach(Activity activity) {
        // A detach from an activity that is no longer bound does nothing.
        if (activityRef.get() == activity) {
            clear();
            activityRef = new WeakReference<>(null);
        }
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> cls) {
        if (cls == null) {
            return null;
        }
        // Lookup is by exact key. After installing ComponentSignalServiceImpl, that class and
        // ComponentSignalService find it, but IComponentService does not.
        return (T) services.get(cls);
    }

    public void install(AbsComponentService service) {
        if (service == null) {
            return;
        }
        // Installing the same service twice keys it again and notifies the listeners again, but
        // adds the lifecycle observer only once.
        if (!installed.contains(service)) {
            installed.add(service);
            Activity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(service);
            }
        }
        // The walk stops at AbsComponentService, so its own interfaces and superclasses never
        // become keys.
        for (Class<?> c = service.getClass(); c != null && c != AbsComponentService.class && c != Object.class; c = c.getSuperclass()) {
            services.put(c, service);
            putInterfaces(c, service);
        }
        // Iterates over a copy, so a callback may register or unregister listeners without
        // breaking the loop.
        for (ComponentServiceListener l : new ArrayList<>(listeners)) {
            l.onComponentServiceInstalled(service);
        }
    }

    private void putInterfaces(Class<?> c, Object service) {
        for (Class<?> i : c.getInterfaces()) {
            String name = i.getName();
            // Skips platform and library interfaces, androidx ones included; for every other
            // interface the recursion also keys its superinterfaces.
            if (name.startsWith("java.") || name.startsWith("android")) {
                continue;
            }
            services.put(i, service);
            putInterfaces(i, service);
        }
    }

    public void uninstall(AbsComponentService service) {
        // A false result from remove means the service was never installed or was already removed,
        // so nothing else is touched.
        if (service == null || !installed.remove(service)) {
            return;
        }
        // Removes by identity every key that still points at this service; keys that another
        // service took over stay as they are.
        services.values().removeIf(v -> v == service);
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(service);
        }
        for (ComponentServiceListener l : new ArrayList<>(listeners)) {
            l.onComponentServiceUnInstalled(service);
        }
    }

    public void register(ComponentServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ComponentServiceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are dropped too, so a listener must register again after every new attach.
     */
    private void clear() {
        services.clear();
        installed.clear();
        listeners.clear();
    }
}
