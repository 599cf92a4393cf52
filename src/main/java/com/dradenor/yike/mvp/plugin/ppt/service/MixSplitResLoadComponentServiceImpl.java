package com.dradenor.yike.mvp.plugin.ppt.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;

/** Loads the split courseware packages of the mixed room into the video component area. */
public class MixSplitResLoadComponentServiceImpl extends AbsComponentService {

    public MixSplitResLoadComponentServiceImpl(CoreType coreType, ViewGroup container, long courseId, long lessonId) {
        super(coreType);
    }
}
