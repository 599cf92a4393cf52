package com.dradenor.yike.mvp.plugin.plugin.singlepraise.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** Shows a praise (thumb) sent to one student. */
public interface IXQSinglePraiseComponentService extends IComponentService {

    void show(String content, String nickName, int type);
}
