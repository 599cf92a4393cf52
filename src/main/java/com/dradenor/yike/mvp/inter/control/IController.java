package com.dradenor.yike.mvp.inter.control;

import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The live room's controller as the room's parts reach it.
 */
public interface IController {

    MvpData getData();

    MvpVideoPlayerPresenter getVideoPresenter();

    BaseControlBar getControlBar();

    boolean isFullScreen();
}
