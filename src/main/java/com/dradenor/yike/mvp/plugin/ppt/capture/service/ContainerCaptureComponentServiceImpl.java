/*
 * Capture service for container rooms that behaves as the base service and adds a way to forget
 * the last saved screenshot.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Screenshots of a container room's courseware; a refresh forgets the last one.
 */
public class ContainerCaptureComponentServiceImpl extends CaptureComponentServiceImpl {

    public ContainerCaptureComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup courseWareContainer,
                                                UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider, videoPlayerPresenter, courseWareContainer, userStatusManager, courseId, lessonId);
    }

    public void resetCapture() {
        // Only the reference is dropped; the saved file stays on disk.
        lastCapture = null;
    }
}
