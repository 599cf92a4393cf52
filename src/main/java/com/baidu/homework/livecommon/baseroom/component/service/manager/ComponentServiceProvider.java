package com.baidu.homework.livecommon.baseroom.component.service.manager;

/** The room's service registry as every kind of service provider. */
public interface ComponentServiceProvider extends com.baidu.homework.livecommon.baseroom.component.service.locator.CoreType,
        com.baidu.homework.livecommon.baseroom.component.service.provider.CoreType {
}
