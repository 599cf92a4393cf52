package com.baidu.homework.eventbus.core;

/**
 * The app's event bus under this name; see {@link com.baidu.homework.eventbus.EventBusHub}.
 */
public class EventBus {
    public static void register(Object subscriber) {
        com.baidu.homework.eventbus.EventBusHub.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        com.baidu.homework.eventbus.EventBusHub.unregister(subscriber);
    }

    public static void post(Object event) {
        com.baidu.homework.eventbus.EventBusHub.post(event);
    }

    public static void postEvent(int eventType) {
        com.baidu.homework.eventbus.EventBusHub.postEvent(eventType);
    }
}
