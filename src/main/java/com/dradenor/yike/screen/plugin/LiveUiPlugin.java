package com.dradenor.yike.screen.plugin;

import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

/**
 * The views of the older live room screen; the video is one of them.
 */
public class LiveUiPlugin {
    private final ScreenVideoPlayerPlugin videoPresenter = new ScreenVideoPlayerPlugin();

    public ScreenVideoPlayerPlugin getVideoPresenter() {
        return videoPresenter;
    }
}
