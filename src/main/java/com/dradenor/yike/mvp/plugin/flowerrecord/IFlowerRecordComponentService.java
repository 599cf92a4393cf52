package com.dradenor.yike.mvp.plugin.flowerrecord;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The room's "little red flower" voice recording: record over a background sound, play it back,
 * and give the recorded file for upload.
 */
public interface IFlowerRecordComponentService extends IComponentService {

    void startRecord(String backgroundSoundPath, int timeMax, HybridWebView.WebCallback callback);

    void stopRecord();

    void startPlay(HybridWebView.WebCallback callback);

    void stopPlay();

    String getOutputPath();

    long getCourseId();

    long getLessonId();

    void releaseFlower();
}
