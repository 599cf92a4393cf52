package com.baidu.homework.eventbus.core;

/**
 * The app's event bus under this name: {@link com.baidu.homework.eventbus.EventBusHub}.
 */
public class EventBus extends com.baidu.homework.eventbus.EventBusHub {
}
