/*
 * Declares what a record view must do: show and remove itself, record, upload and submit, react to
 * stop and resume, and be closed or released.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

public interface IVideoRecordView {
    void onViewStop();

    void onViewResume();

    void submit(String analysisVideoUrl, String fileUrl, int height);

    void uploadFile(String filePath, String fileName, String url, int type);

    void stopRecord(int half);

    void startRecord();

    void showMainView();

    void removeMainView();

    void videoRecordRelease();

    void closeInteract();

    void setInteractId(long interactId);

    void dealClick();
}
