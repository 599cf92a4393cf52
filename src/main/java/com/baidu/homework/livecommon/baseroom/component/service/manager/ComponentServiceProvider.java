package com.baidu.homework.livecommon.baseroom.component.service.manager;

public interface ComponentServiceProvider extends com.baidu.homework.livecommon.baseroom.component.service.core.CoreType {
}
