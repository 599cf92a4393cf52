package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * Sends one session's audio to an evaluation backend; driven by UploadTask on its own thread.
 */
public interface IDataUploader {
    void setResultCallBack(IUploadResultCallBack callBack);

    boolean isConnected();

    void connect();

    void setConfig(RequestConfig config);

    boolean connectCheck();

    boolean errorRetryUpload();

    void addDataWrapper(byte[] data);

    void end();

    void cancel();

    void destroy();
}
