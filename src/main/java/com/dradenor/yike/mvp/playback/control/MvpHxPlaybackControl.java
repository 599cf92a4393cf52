package com.dradenor.yike.mvp.playback.control;

import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

/**
 * Control of the hx playback page: the same control bar as the math page.
 */
public class MvpHxPlaybackControl extends MvpMathPlaybackControl {

    public MvpHxPlaybackControl(MvpPlayBackActivity activity, MvpPlayBackData data) {
        super(activity, data);
    }
}
