/*
 * Gives the math page a PlaybackControlBar and registers it in the activity's PluginManager, where
 * it can be found by class. On destroy the bar is detached from the shared video player events.
 */
package com.dradenor.yike.mvp.playback.control;

import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.plugin.bar.PlaybackControlBar;

/**
 * Control of the math playback page: the playback control bar, installed in the page's plugins.
 */
public class MvpMathPlaybackControl extends MvpPlayBackControl {

    public MvpMathPlaybackControl(MvpPlayBackActivity activity, MvpPlayBackData data) {
        super(activity, data);
    }

    @Override
    public void initControlBar() {
        // The bar builds its views into the activity's control-bar container and starts following
        // the video player as soon as it is constructed.
        mControlBar = new PlaybackControlBar(activity, this);
        activity.getPluginManager().install(mControlBar);
    }

    @Override
    public void initOtherPlugins() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // instanceof is false for null, so a control whose bar was never created is destroyed
        // without error.
        if (mControlBar instanceof PlaybackControlBar) {
            ((PlaybackControlBar) mControlBar).release();
        }
    }
}
