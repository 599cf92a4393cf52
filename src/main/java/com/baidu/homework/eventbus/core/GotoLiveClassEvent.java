package com.baidu.homework.eventbus.core;

/**
 * A typed bus event: its type (which handlers' eventType selects) and its data.
 */
public class GotoLiveClassEvent<T> {
    private final int eventType;
    private final T data;

    public GotoLiveClassEvent(int eventType) {
        this(eventType, null);
    }

    public GotoLiveClassEvent(int eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GotoLiveClassEvent{type=" + eventType + ", data=" + data + "}";
    }
}
