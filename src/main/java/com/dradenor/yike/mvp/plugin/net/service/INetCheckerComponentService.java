package com.dradenor.yike.mvp.plugin.net.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The room's network check.
 */
public interface INetCheckerComponentService extends IComponentService {
}
