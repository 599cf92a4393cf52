package com.dradenor.yike.mvp.plugin.box;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's treasure box service. It holds no state: the boxes are shown by the page's
 * showTreasureBox action (BoxManager).
 */
public class BoxComponentService extends AbsComponentService {
    public BoxComponentService(CoreType coreType, long courseId, long lessonId) {
        super(coreType);
    }
}
