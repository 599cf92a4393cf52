package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Debug tools of the playback page. LIVE_STATUS_TYPE is the live status that playback reports
 * (the monitoring data and the class test take it); the test panel can switch the class-test
 * type.
 */
public class PlaybackToolPersenter implements IPersenter {
    public static int LIVE_STATUS_TYPE = 2;
    public static int LIVE_TEST_TYPE = 0;

    private TestView testView;

    public PlaybackToolPersenter(LiveBaseActivity activity, TestView testView) {
        this.testView = testView;
    }

    @Override
    public void addTestView(LiveBaseActivity activity) {
        if (testView != null) {
            testView.addButton("liveTest", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPlugin.playbackLiveTest(LIVE_TEST_TYPE == 0 ? 1 : 0);
                }
            });
        }
    }

    @Override
    public void release() {
        testView = null;
    }
}
