/*
 * Component service shell for voice bullet comments: the constructor hands the provider to
 * AbsComponentService and holds no fields of its own.
 */
package com.dradenor.yike.mvp.plugin.voicedanmu;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Voice bullet comments over the courseware container.
 */
public class VoiceDanmuComponentServiceImpl extends AbsComponentService {

    public VoiceDanmuComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup courseWareContainer, long courseId, long lessonId) {
        super(provider);
    }
}
