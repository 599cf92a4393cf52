/*
 * Binds the shared debug panel's buttons onto a live room page's test view; release drops the
 * view, so later addTestView calls bind nothing.
 */
package com.dradenor.yike.mvp.playback.test;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.test.TestPanelBinder;
import com.syronix.airclass.live.test.sign.SignDataSource;

/**
 * Debug tools of a live room page: the signal console of the debug panel.
 */
public class LiveToolPresenter implements IPersenter {
    private TestView testView;

    /**
     * The activity argument is not kept; addTestView takes its own.
     */
    public LiveToolPresenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
    }

    @Override
    public void addTestView(LiveBaseActivity activity) {
        if (testView != null) {
            new TestPanelBinder(testView, new SignDataSource(), activity).bindAllButtons();
        }
    }

    @Override
    public void release() {
        testView = null;
    }
}
