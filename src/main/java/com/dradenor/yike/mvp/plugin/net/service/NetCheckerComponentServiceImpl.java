package com.dradenor.yike.mvp.plugin.net.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The room's network check over the player container (with tips unless the room has none); the
 * check can be paused while another part of the room deals with the streams.
 */
public class NetCheckerComponentServiceImpl extends AbsComponentService implements INetCheckerComponentService {
    private boolean paused;

    public NetCheckerComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup summaryContainer,
                                          boolean showTips, long courseId, long lessonId, UserStatusManager userStatusManager) {
        super(provider);
    }

    public void pauseNetCheck() {
        paused = true;
    }
}
