package com.dradenor.yike.screen.plugin.video;

import com.baidu.homework.livecommon.util.ToastUtil2;

/**
 * The teacher video of the older live room screen: mStreamUrl is the stream it plays.
 */
public class ScreenVideoPlayerPlugin {
    public static String mStreamUrl = "";

    /** Tells the student that the network is too weak for the video. */
    public void showNetWeakDialog() {
        ToastUtil2.showToast((CharSequence) "当前网络较差，视频可能卡顿");
    }
}
