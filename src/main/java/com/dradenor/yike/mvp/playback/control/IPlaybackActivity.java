/*
 * The playback screen as its controls, plugins and pages reach it: the presenter, plugin lookup by
 * class, the lesson data, video areas and the page currently shown.
 */
package com.dradenor.yike.mvp.playback.control;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.PluginManager;

/**
 * The playback screen as its parts see it.
 */
public interface IPlaybackActivity {
    MvpPlayBackControl getPresenter();

    PluginManager getPluginManager();

    MvpPlayBackData getBackData();

    ViewGroup getVideoArea(int priority);

    MvpPlayBackBaseFragment getCurrentFragment();
}
