package com.dradenor.yike.mvp.plugin.collectivespeaking;

import com.baidu.homework.livecommon.lcs.LcsModel;

/**
 * How the room's streams are handled while the class speaks together.
 */
public interface IStreamStrategy {

    void updateFastMode(boolean flag);

    boolean isFastModel();

    void rePushStream();

    void startRecord();

    void submit();

    void openMic();

    void closeMic();

    void updateMicStatus(int status);

    void stopRecord(LcsModel videoModel);

    void onDestroy();

    boolean isCollectiveSpeaking();

    /** What the speaking UI shows for the streams. */
    interface IStreamCallback {
        void onRestoreStudentState(boolean backToForeground);

        void backToForeground();

        void showLoadingUi(String streamId);

        void hideLoadingUi(String streamId);

        void showCollectiveSpeakBorderUi(String streamId);

        void hideCollectiveSpeakBorderUi(String streamId);
    }
}
