package com.dradenor.yike.mvp.plugin.camerafull.input;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.playback.plugin.video.view.BaseTeacherVideoView;

/**
 * The views the teacher-camera full screen moves between: the lecture (courseware) view, and the
 * teacher video with its small-window container. A page answers those it has; the others are
 * null.
 */
public abstract class CameraFullScreenRequest {
    public ViewGroup getLectureView() {
        return null;
    }

    public BaseTeacherVideoView getVideoPlayer() {
        return null;
    }

    public ViewGroup getVideoContainer() {
        return null;
    }
}
