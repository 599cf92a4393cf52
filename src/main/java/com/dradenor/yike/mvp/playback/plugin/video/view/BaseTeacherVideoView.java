package com.dradenor.yike.mvp.playback.plugin.video.view;

import android.view.View;

/**
 * The teacher's video of a playback page, which can be shown full screen over the lecture.
 */
public abstract class BaseTeacherVideoView {
    protected boolean videoFullScreen;

    public abstract View getVideoView();

    public void setVideoFullScreenStatus(boolean fullScreen) {
        videoFullScreen = fullScreen;
    }
}
