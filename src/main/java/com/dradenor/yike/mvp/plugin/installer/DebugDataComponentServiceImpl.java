package com.dradenor.yike.mvp.plugin.installer;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/**
 * The room's debug data service: the lesson it was installed for.
 */
public class DebugDataComponentServiceImpl extends AbsComponentService {

    public DebugDataComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
    }
}
