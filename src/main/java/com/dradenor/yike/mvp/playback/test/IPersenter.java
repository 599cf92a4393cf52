package com.dradenor.yike.mvp.playback.test;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * The tool set of the debug test view.
 */
public interface IPersenter {
    void addTestView(LiveBaseActivity activity);

    void release();
}
