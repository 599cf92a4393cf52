package com.dradenor.yike.mvp.playback.plugin.video.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;

/**
 * The teacher's video beside the courseware: a frame of the teacher-video size in the page's
 * video container, holding the player's view. Full screen, the frame fills the lecture view.
 */
public class TeacherVideoView extends BaseTeacherVideoView {
    private final FrameLayout videoContain;

    public TeacherVideoView(Context context, ViewGroup container) {
        videoContain = new FrameLayout(context);
        container.addView(videoContain, layoutParams());
    }

    private ViewGroup.LayoutParams layoutParams() {
        if (videoFullScreen) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Size size = PlayBackSizeUtils.getTeacherVideoSize();
        return new FrameLayout.LayoutParams(size.getWidth(), size.getHeight());
    }

    public ViewGroup getVideoContain() {
        return videoContain;
    }

    @Override
    public View getVideoView() {
        return videoContain;
    }

    @Override
    public void setVideoFullScreenStatus(boolean fullScreen) {
        super.setVideoFullScreenStatus(fullScreen);
        videoContain.setLayoutParams(layoutParams());
    }

    public void onSizeChange() {
        videoContain.setLayoutParams(layoutParams());
    }
}
