package com.baidu.homework.eventbus.core;

/**
 * The app's event bus under this name: {@link com.baidu.homework.eventbus.EventBusHub}.
 */
public class EventBusHub extends com.baidu.homework.eventbus.EventBusHub {
}
