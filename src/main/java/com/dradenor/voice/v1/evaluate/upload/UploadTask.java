/*
 * Callers reach the session only through the send methods, which post to mHandler from any thread.
 * mHandler is null until onLooperPrepared runs, so messages sent before then are dropped rather
 * than queued. The quit flag is set by stopThread and never reset. Once it is set, handle ignores
 * everything but cancel and destroy, and finish reports nothing more, whether the end came from
 * MSG_END or from the uploader through Relay. mUploader is created in onLooperPrepared and called
 * only from handle, both on this thread.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v2.evaluate.HttpAudioRecogUploaderV2;
import com.dradenor.voice.v2.evaluate.HttpUploaderV2;
import com.dradenor.voice.v2.evaluate.WsUploaderV2;

/**
 * The thread of one evaluation session. Once its looper runs it creates the uploader the request asks for
 * (WebSocket or HTTP, evaluation or recognition, V1 or V2) and reports onReady; then it hands the uploader the
 * connect, audio (message 1), end, retry, cancel and destroy messages in order, and checks the connection every
 * {@link Constant#HEARTBEAT_TIME_INTERVAL} ms after connecting. The session ends (the thread quits) when the
 * uploader reports its end, after an HTTP reply has been read, or on cancel and destroy.
 */
public class UploadTask extends HandlerThread {
    /**
     * Public so callers can post audio chunks themselves with msg.obj holding the byte array;
     * handle ignores any other payload type.
     */
    public static final int MSG_DATA = 1;
    private static final int MSG_CONNECT = 2;
    private static final int MSG_END = 3;
    private static final int MSG_RETRY = 4;
    private static final int MSG_CANCEL = 5;
    private static final int MSG_DESTROY = 6;
    private static final int MSG_CHECK = 7;

    private final RequestConfig mConfig;
    /**
     * Volatile because the send, cancel and destroyVoice methods read it on the caller's threads
     * while the looper thread assigns it.
     */
    private volatile Handler mHandler;
    /**
     * destroyVoice may clear this from another thread, so every reader copies it into a local
     * before the null check.
     */
    private volatile IUploadResultCallBack mDataCallback;
    /**
     * Because this is never reset, a task serves a single session; a stopped task drops later
     * data, connect and end messages.
     */
    private volatile boolean quit;
    private IDataUploader mUploader;

    public UploadTask(RequestConfig config) {
        super("UploadTask");
        mConfig = config;
    }

    public void setDataCallback(IUploadResultCallBack callBack) {
        mDataCallback = callBack;
    }

    public boolean isQuit() {
        return quit;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void onLooperPrepared() {
        // The uploader and its relay are set before mHandler exists, so no message can reach
        // handle while mUploader is still null.
        mUploader = createUploader(mConfig);
        mUploader.setResultCallBack(new Relay());
        mHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // onReady(0, "") tells the caller the handler now exists; send calls made before this
        // point did nothing.
        IUploadResultCallBack callBack = mDataCallback;
        if (callBack != null) {
            callBack.onReady(0, "");
        }
    }

    /**
     * WebSocket is checked before operation type. For example, WebSocket off, operation type 1 and
     * V2 selected gives HttpAudioRecogUploaderV2, while any operation type other than 1 gives an
     * HTTP evaluation uploader.
     */
    static IDataUploader createUploader(RequestConfig config) {
        boolean v2 = config.zybRequestConfig.isSelectV2();
        if (config.zybRequestConfig.isUseWebSocket()) {
            return v2 ? new WsUploaderV2(config) : new WsUploader(config);
        }
        if (config.getOperationType() == 1) {
            return v2 ? new HttpAudioRecogUploaderV2(config) : new HttpAudioRecogUploader(config);
        }
        return v2 ? new HttpUploaderV2(config) : new HttpUploader(config);
    }

    private void handle(Message msg) {
        // After quit, only cancel and destroy still reach the uploader, so audio or a check queued
        // behind the end is dropped.
        if (quit && msg.what != MSG_CANCEL && msg.what != MSG_DESTROY) {
            return;
        }
        switch (msg.what) {
            case MSG_DATA:
                if (msg.obj instanceof byte[]) {
                    mUploader.addDataWrapper((byte[]) msg.obj);
                }
                break;
            case MSG_CONNECT:
                mUploader.connect();
                // Removing any pending check first keeps a single heartbeat chain even if connect
                // is sent twice.
                mHandler.removeMessages(MSG_CHECK);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK, Constant.HEARTBEAT_TIME_INTERVAL);
                break;
            case MSG_END:
                mUploader.end();
                // A WsUploader session ends later instead, when the uploader reports onEnd through
                // Relay.
                if (!(mUploader instanceof WsUploader)) {
                    // An HTTP reply has been read (or failed): the session is over.
                    finish(0, "");
                }
                break;
            case MSG_RETRY:
                mUploader.errorRetryUpload();
                break;
            case MSG_CHECK:
                // A true result stops the heartbeat; each false result schedules one more check an
                // interval later.
                if (!mUploader.connectCheck()) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK, Constant.HEARTBEAT_TIME_INTERVAL);
                }
                break;
            case MSG_CANCEL:
                mUploader.cancel();
                stopThread();
                break;
            case MSG_DESTROY:
                mUploader.destroy();
                stopThread();
                break;
            default:
                break;
        }
    }

    private void finish(int code, String msg) {
        // quit is read before stopThread sets it, so a session already stopped by cancel, destroy
        // or an earlier finish does not report onEnd again.
        boolean wasQuit = quit;
        stopThread();
        IUploadResultCallBack callBack = mDataCallback;
        if (!wasQuit && callBack != null) {
            callBack.onEnd(code, msg);
        }
    }

    private void stopThread() {
        quit = true;
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(MSG_CHECK);
        }
        // quitSafely still runs messages already due; handle drops all of them but cancel and
        // destroy, since quit is already true.
        quitSafely();
    }

    private void send(int what) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void sendConnectMsg() {
        send(MSG_CONNECT);
    }

    public void sendEndMsg() {
        send(MSG_END);
    }

    public void sendRetryUploadMsg() {
        send(MSG_RETRY);
    }

    /**
     * Before the looper is ready there is no handler, so the thread is stopped directly and the
     * send below does nothing.
     */
    public void cancel() {
        if (mHandler == null) {
            stopThread();
        }
        send(MSG_CANCEL);
    }

    public void destroyVoice() {
        // Cleared first, so reports that read the callback after this point, onEnd included, reach
        // no one.
        mDataCallback = null;
        if (mHandler == null) {
            stopThread();
        }
        send(MSG_DESTROY);
    }

    /**
     * Hands the uploader's reports on to the current data callback; an end report also ends the session.
     * Each report reads the callback once, as destroyVoice may clear it from another thread.
     */
    private class Relay implements IUploadResultCallBack {
        @Override
        public void onReady(int code, String msg) {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onReady(code, msg);
        }

        @Override
        public void onReceiveData(UploadResultData data) {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onReceiveData(data);
        }

        @Override
        public void onError(int code, String msg) {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onError(code, msg);
        }

        @Override
        public void onConnecting() {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onConnecting();
        }

        @Override
        public void onOpen() {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onOpen();
        }

        @Override
        public void onSendData() {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onSendData();
        }

        @Override
        public void onEnd(int code, String msg) {
            // Routed through finish so that the thread stops along with the report, and a session
            // already stopped reports nothing.
            finish(code, msg);
        }

        @Override
        public void onClosing(int code, String msg) {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onClosing(code, msg);
        }

        @Override
        public void onClosed(int code, String msg) {
            IUploadResultCallBack callBack = mDataCallback;
            if (callBack != null) callBack.onClosed(code, msg);
        }
    }
}
