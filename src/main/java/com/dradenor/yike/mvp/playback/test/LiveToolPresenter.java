package com.dradenor.yike.mvp.playback.test;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Debug tools of a live room page: the signal console of the debug panel.
 */
public class LiveToolPresenter implements IPersenter {
    private TestView testView;

    public LiveToolPresenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
    }

    @Override
    public void addTestView(LiveBaseActivity activity) {
    }

    @Override
    public void release() {
        testView = null;
    }
}
