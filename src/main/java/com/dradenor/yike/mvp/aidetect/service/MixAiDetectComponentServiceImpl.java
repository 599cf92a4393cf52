package com.dradenor.yike.mvp.aidetect.service;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.ai.api.NewAiManager;

/**
 * AI detection of the mixed room, run by the AI SDK on the student's camera pictures.
 */
public class MixAiDetectComponentServiceImpl extends AbsComponentService implements IAiDetectComponentService {

    public MixAiDetectComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, long courseId, long lessonId) {
        super(coreType);
    }

    @Override
    public void forceQuitHand() {
        NewAiManager.getInstance().cleanHand();
    }
}
