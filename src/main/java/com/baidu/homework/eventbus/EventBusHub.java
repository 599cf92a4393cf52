/*
 * Keeps a static list of subscriber objects and, on each post, finds by reflection their Subscribe
 * methods whose single parameter accepts the event. Matches are gathered under the list's lock,
 * sorted by priority and run after the lock is released, either inline or on the main thread as
 * each handler's thread mode asks. A handler runs only if its object is still registered at call
 * time.
 */
package com.baidu.homework.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one event bus (also reached as eventbus.core.EventBus, EventBusHub, EventBusManager and
 * eventbus.hub.EventBusHub). Handlers are the {@link Subscribe} methods of registered objects; an event goes to
 * every handler whose parameter type it is, filtered by eventType for typed events, in priority order.
 */
public class EventBusHub {
    /**
     * Compared by identity and holding each object at most once; every access locks on the list
     * itself.
     */
    private static final List<Object> SUBSCRIBERS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        synchronized (SUBSCRIBERS) {
            if (!isRegistered(subscriber)) {
                SUBSCRIBERS.add(subscriber);
            }
        }
    }

    public static void unregister(Object subscriber) {
        synchronized (SUBSCRIBERS) {
            for (int i = SUBSCRIBERS.size() - 1; i >= 0; i--) {
                if (SUBSCRIBERS.get(i) == subscriber) {
                    SUBSCRIBERS.remove(i);
                }
            }
        }
    }

    public static boolean isRegistered(Object subscriber) {
        synchronized (SUBSCRIBERS) {
            for (Object o : SUBSCRIBERS) {
                if (o == subscriber) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Posts a typed event with no data.
     */
    public static void postEvent(int eventType) {
        // The nested subclass is still a core GotoLiveClassEvent, so eventType filters match it.
        post(new GotoLiveClassEvent<Object>(eventType));
    }

    public static void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Object[]> targets = new ArrayList<>();
        synchronized (SUBSCRIBERS) {
            for (Object subscriber : SUBSCRIBERS) {
                // Climbs the superclasses, excluding Object, so inherited and private handlers are
                // found too.
                for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) {
                            continue;
                        }
                        // A handler with eventType 0 or above takes only core GotoLiveClassEvent
                        // instances of that exact type. With eventType 3, an event of type 3
                        // passes, while one of type 4 or a LoginStatusEvent is skipped. The
                        // default of -1 takes anything its parameter accepts.
                        if (s.eventType() >= 0 && !(event instanceof com.baidu.homework.eventbus.core.GotoLiveClassEvent
                                && ((com.baidu.homework.eventbus.core.GotoLiveClassEvent<?>) event).getEventType() == s.eventType())) {
                            continue;
                        }
                        targets.add(new Object[]{subscriber, m, s});
                    }
                }
            }
        }
        // Highest priority first; the sort is stable, so handlers with equal priority keep the
        // order in which they were found.
        Collections.sort(targets, (a, b) -> ((Subscribe) b[2]).priority() - ((Subscribe) a[2]).priority());
        // Runs outside the lock, so handlers may register or unregister objects; an exception from
        // an inline handler stops the rest.
        for (Object[] t : targets) {
            deliver(t[0], (Method) t[1], ((Subscribe) t[2]).threadMode(), event);
        }
    }

    private static void deliver(final Object subscriber, final Method method, ThreadMode mode, final Object event) {
        Runnable call = () -> invoke(subscriber, method, event);
        // Only a MAIN handler posted off the main thread is queued; otherwise the handler runs
        // before post returns.
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(call);
        } else {
            call.run();
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        // Drops a queued call whose object was unregistered in the meantime.
        if (!isRegistered(subscriber)) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // Rethrows the handler's runtime exception as it is; a checked exception is wrapped
            // once.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The bus under the name most callers use.
     */
    public static class EventBus extends EventBusHub {
    }

    public static class GotoLiveClassEvent<T> extends com.baidu.homework.eventbus.core.GotoLiveClassEvent<T> {
        public GotoLiveClassEvent(int eventType) {
            super(eventType);
        }

        public GotoLiveClassEvent(int eventType, T data) {
            super(eventType, data);
        }
    }

    public static class LoginEvents {
        public static class LoginStatusEvent extends com.baidu.homework.eventbus.core.event.LoginStatusEvent {
            public LoginStatusEvent(boolean login) {
                // True becomes status 1 and false becomes 0.
                super(login ? 1 : 0);
            }
        }
    }
}
