package com.dradenor.yike.mvp.page.node;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** A service whose install marks that the room's business services are all installed. */
public interface IBizServiceInstalledEndComponentService extends IComponentService {
}
