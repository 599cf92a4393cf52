/*
 * Feeds audio to an on-device evaluation path behind the same IDataUploader interface as the HTTP
 * uploader. connect runs model creation as a TaskExecutor task, times it for a log line and a
 * statistics event, then marks the uploader connected and calls sendChunks. addDataWrapper wraps
 * each buffer and queues it. end, cancel and destroy each queue a UTF-8 "EOS" text message and
 * then set ended.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.util.Log;

import com.baidu.homework.common.e.TaskExecutor;
import com.baidu.homework.common.e.DelayedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class LocalUploader implements IDataUploader {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LocalUploader";
    /**
     * Fixed so the EOS marker bytes do not depend on the platform default charset.
     */
    private static final Charset defCharset = Charset.forName("UTF-8");
    private volatile boolean ended;
    private volatile boolean connected;
    RequestConfig mConfig;
    /**
     * Pending wrappers, both audio and the EOS text marker, in arrival order.
     */
    private List<UploadDataWrapper> list = new LinkedList<>();
    IUploadResultCallBack mResultCallBack;

    
    public LocalUploader(RequestConfig config) {
        mConfig = config;
    }

    
    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Model creation runs as a separate task, so connect can return before connected becomes
        // true.
        TaskExecutor.execute(new DelayedTask() {
            
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31623, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String refText = mConfig.getRefText();
                    /* 统计语音评测创建本地model的时间 */
                    long submitTime = System.currentTimeMillis();
                    createModel(mConfig);
                    long intervalTime = System.currentTimeMillis() - submitTime;
                    if (mConfig.logEnable) {
                        Log.d(TAG, "create model and KaldiRecognizer time= " + intervalTime);
                    }
                    // The event carries the reference text and the build time in milliseconds as a
                    // string, for example "350" for a 350 ms build.
                    StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_CREATE_LOCALUPLOADER, "ref_text", refText, "create_KaldiRecognizer", "" + intervalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set after the try, so it becomes true whether model creation succeeded or threw.
                connected = true;
                sendChunks();
            }
        });
    }

    @Override
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public boolean connectCheck() {
        return false;
    }

    @Override
    public boolean errorRetryUpload() {
        return false;
    }

    @Override
    public void addDataWrapper(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31617, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        addDataWrapper(data, false);
    }

    /**
     * The textMsg flag keeps control text such as EOS apart from audio bytes in the shared queue.
     */
    private void addDataWrapper(byte[] data, boolean isTextMsg) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isTextMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31618, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UploadDataWrapper wrapper = new UploadDataWrapper();
        wrapper.setBytes(data);
        wrapper.setTextMsg(isTextMsg);
        list.add(wrapper);
        sendChunks();
    }

    private void sendChunks() {
    }

    @Override
    public void end() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The marker follows every buffer added so far, and ended is set only after it is queued.
        addDataWrapper("EOS".getBytes(defCharset), true);
        ended = true;
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel ends the stream the same way end does, with an EOS marker, rather than discarding
        // queued audio.
        addDataWrapper("EOS".getBytes(defCharset), true);
        ended = true;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addDataWrapper("EOS".getBytes(defCharset), true);
        ended = true;
    }

    
    public static boolean createModel(RequestConfig config) {
        return false;
    }
}
