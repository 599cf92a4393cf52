package com.dradenor.yike.mvp.plugin.ptcountdown;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The auditing (旁听) countdown with the pay page at its end. */
public interface IPangtingCountDownService extends IComponentService {
}
