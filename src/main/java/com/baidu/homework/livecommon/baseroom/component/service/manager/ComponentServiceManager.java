/*
 * Forwards getProvider to the locator registry singleton. The private constructor means this class
 * is used only through its static method.
 */
package com.baidu.homework.livecommon.baseroom.component.service.manager;

/**
 * Another name of the room's one service registry.
 */
public final class ComponentServiceManager {

    private ComponentServiceManager() {
    }

    public static com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator getProvider() {
        return com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator.getInstance();
    }
}
