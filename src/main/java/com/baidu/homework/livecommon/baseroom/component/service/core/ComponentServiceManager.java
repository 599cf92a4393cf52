/*
 * Forwards to the locator package's registry singleton, so this class and that one return the same
 * object.
 */
package com.baidu.homework.livecommon.baseroom.component.service.core;

/**
 * Another name of the room's one service registry.
 */
public final class ComponentServiceManager {

    /**
     * No instances; only the static accessor is used.
     */
    private ComponentServiceManager() {
    }

    public static com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator getInstance() {
        return com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator.getInstance();
    }
}
