/*
 * Reports an uploader makes about one upload session; UploadTask passes them on to its data
 * callback and ends the session on onEnd.
 */
package com.dradenor.voice.v1.evaluate.upload;

public interface IUploadResultCallBack {
    void onReady(int code, String msg);

    void onReceiveData(UploadResultData data);

    void onError(int code, String msg);

    void onConnecting();

    void onOpen();

    void onSendData();

    void onEnd(int code, String msg);

    void onClosing(int code, String msg);

    void onClosed(int code, String msg);
}
