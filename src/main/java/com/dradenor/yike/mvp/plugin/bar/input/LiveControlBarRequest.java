/*
 * Callbacks the live control bar's buttons make on the room. Most are commands with no result
 * (leave, refresh, capture, labels, interactions, full screen, BP lecture, fast mode); two boolean
 * queries let the bar read room state.
 */
package com.dradenor.yike.mvp.plugin.bar.input;

import android.widget.ImageView;

/**
 * What the live control bar's buttons ask of the room.
 */
public interface LiveControlBarRequest {
    void quitPage();

    void refresh(int liveType);

    void capture(boolean isOn);

    void showLabelList();

    void forceCloseInteract();

    void fullScreen(ImageView imageView);

    void switchBpLecture(boolean isOn);

    void clikeFastMode(ImageView fastModeImgView, boolean isFastMode);

    void testBtnCLick();

    boolean isFullScreen();

    boolean getShowLiveTestTips();

    void openCustomService();
}
