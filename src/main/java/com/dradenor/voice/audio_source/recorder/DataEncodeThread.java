/*
 * Collects raw audio chunks from a recorder, queues them, and encodes them on this HandlerThread's
 * own looper, writing the output to one file stream. Callers add chunks with addTask and then post
 * PROCESS_DATA. The handler then drains the active queue through processData until it yields
 * nothing. The encoder is picked in the constructor from the core provide type. Under AUTO it can
 * be swapped mid-recording for a LocalRecordEncoder by the switch and start messages. A second
 * queue, mLocalTasks, holds every chunk for that case. start must run before any send method,
 * because each of them silently drops its message while mHandler is null.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.encode.LocalRecordEncoder;
import com.dradenor.voice.audio_source.encode.Mp3RecordEncoder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataEncodeThread extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message codes handled by StopHandler; PROCESS_DEAL_TYPE is posted at the front of the queue,
     * the others at the back.
     */
    public static final int PROCESS_CANCEL = 5;
    private static final String TAG = "DataEncodeThread";
    public static final int PROCESS_STOP = 1;
    public static final int PROCESS_SWITCHTOLOCALENCODER = 2;
    public static final int PROCESS_STARTLOCALENCODER = 3;
    public static final int PROCESS_DATA = 4;
    public static final int PROCESS_DEAL_TYPE = 6;
    RequestConfig mConfig;
    /**
     * Set false only by createLocalEncoder and true again by runLocalEncoder; while false,
     * processData returns 0 and flushAndRelease does nothing.
     */
    private volatile boolean isEncoderReady = true;//是否编码器加载完成
    /**
     * Once true, addTask stops filling mTasks and processData reads mLocalTasks instead; no shown
     * code sets it back to false.
     */
    private volatile boolean isSwitchToLocal = false;//是否已切换到本地编码
    private FileOutputStream mFileOutputStream;
    private byte[] mMp3Buffer;
    private IRecordEncoder mIRecordEncoder;
    private StopHandler mHandler;
    /**
     * Synchronized wrappers make each single add, remove(0) and clear call atomic on its own.
     */
    private List<Task> mTasks = Collections.synchronizedList(new ArrayList<Task>());
    /**
     * Receives the same Task objects as mTasks, not copies, and nothing removes from it before the
     * switch, so after switching the local encoder starts from the first chunk of the recording.
     */
    private List<Task> mLocalTasks = Collections.synchronizedList(new ArrayList<Task>());
    private OnRecordStatusListener mOnRecordStatusListener;

    public DataEncodeThread(File file, int bufferSize, RequestConfig config) throws FileNotFoundException {
        super(TAG);
        mConfig = config;
        if (config.recordConfig.isAppendRecordFile()) {
            // Appends to an existing file when configured; the other branch truncates it.
            mFileOutputStream = new FileOutputStream(file, true);
        } else {
            mFileOutputStream = new FileOutputStream(file);
        }

        // Output buffer shared by every encode call; for example bufferSize 2048 gives 7200 + 2048
        // * 2 * 1.25 = 12320 bytes, with the double truncated by the cast.
        mMp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
        // AUTO and CLOUD start with Mp3RecordEncoder; any other provide type uses
        // LocalRecordEncoder from the start, and then no switch is needed.
        if (config.encoderConfig.coreProvideTypeEnum == Constant.CoreProvideTypeEnum.AUTO || config.encoderConfig.coreProvideTypeEnum == Constant.CoreProvideTypeEnum.CLOUD) {
            mIRecordEncoder = new Mp3RecordEncoder(mConfig);
        } else {
            mIRecordEncoder = new LocalRecordEncoder();
        }

        isEncoderReady = true;//如果是本地或者在线都设置编码器就绪
        StatistUtils.onNlogStatEvent(
                Events.VOICE_EVALUATE_CREATE_ENCODER,
                "sourceTpe",
                this.mConfig.recordConfig.sourceTpe.name(),
                "coreProvideTypeEnum",
                this.mConfig.encoderConfig.coreProvideTypeEnum.name()
        );
    }

    public void sendSwitchToLocalEncoder() {
        // Handled on the encode thread by createLocalEncoder.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31364, new Class[0], Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_SWITCHTOLOCALENCODER);
    }

    public void sendStartLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31365, new Class[0], Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_STARTLOCALENCODER);
    }

    public void sendProcessDataMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31366, new Class[0], Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_DATA);
    }

    /**
     * 启动本地编码
     */
    private void runLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-enables processData; clearing mTasks discards chunks queued for the previous encoder,
        // since processData now reads mLocalTasks.
        isEncoderReady = true;
        if (mConfig.logEnable) {
            Log.d(TAG, "runLocalEncoder isEncoderReady " + isEncoderReady);
        }
        mTasks.clear();
    }

    /**
     * 切换到本地编码器
     */
    private void createLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so processData takes no task while the old encoder is being finished and
        // replaced.
        isEncoderReady = false;
        isSwitchToLocal = true;
        if (this.mIRecordEncoder != null && this.mIRecordEncoder instanceof Mp3RecordEncoder) {
            // Only an Mp3RecordEncoder is finished here, flushing its remaining output into the
            // shared buffer and file stream before it is dropped.
            mIRecordEncoder.endEncode(mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
        }
        mIRecordEncoder = new LocalRecordEncoder();
        if (mConfig.logEnable) {
            Log.d(TAG, "createLocalEncoder isEncoderReady=" + isEncoderReady + " isSwitchToLocal=" + isSwitchToLocal);
        }
    }


    public OnRecordStatusListener getOnRecordStatusListener() {
        return mOnRecordStatusListener;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener onRecordStatusListener) {
        mOnRecordStatusListener = onRecordStatusListener;
    }

    public void setEncodeDealType(int dealType) {
        if (PatchProxy.proxy(new Object[]{new Integer(dealType)}, this, changeQuickRedirect, false, 31369, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = PROCESS_DEAL_TYPE;
        message.arg1 = dealType;
        // Front of the queue so the new type reaches the encoder before any PROCESS_DATA already
        // waiting.
        mHandler.sendMessageAtFrontOfQueue(message);
    }

    @Override
    public synchronized void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIRecordEncoder != null) {
            // The encoder is started with the configured sample rate before the thread runs, so it
            // is ready when the first PROCESS_DATA arrives.
            mIRecordEncoder.startEncode((int) mConfig.recordConfig.sampleRate);
        }

        super.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is bound
        // to this thread; send methods work only from here on.
        mHandler = new StopHandler(getLooper(), this);
    }

    public void sendStopMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31371, new Class[0], Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_STOP);
    }

    public void sendCancelMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31372, new Class[0], Void.TYPE).isSupported || mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_CANCEL);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        if (PatchProxy.proxy(new Object[]{recorder}, this, changeQuickRedirect, false, 31373, new Class[]{AudioRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        // Encodes at most one queued task per notification, because processData takes a single
        // task.
        processData();
    }

    /**
     * Returns the encoder's result for one task, or 0 when the encoder is not ready, the queue is
     * empty or no encoder exists. The drain loops stop at the first result of 0 or less.
     */
    private int processData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31374, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Between createLocalEncoder and runLocalEncoder no task is taken; 0 is returned without
        // touching either queue.
        if (!isEncoderReady) {
            return 0;
        }
        int size;
        // The queue is chosen on each call, so the switch takes effect at the next task.
        List<Task> tasks = isSwitchToLocal ? this.mLocalTasks : this.mTasks;
        if (tasks.size() <= 0) {
            return 0;
        }
        Task task = tasks.remove(0);

        if (this.mIRecordEncoder != null) {
            size = this.mIRecordEncoder.processData(task, this.mMp3Buffer, this.mOnRecordStatusListener, this.mFileOutputStream);
        } else {
            size = 0;
        }
        return size;
    }

    private void flushAndRelease() {
        // Skipped while isEncoderReady is false, so a stop or cancel between createLocalEncoder
        // and runLocalEncoder calls neither endEncode nor onStop.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31375, new Class[0], Void.TYPE).isSupported || !isEncoderReady) {
            return;
        }
        if (this.mIRecordEncoder != null) {
            mIRecordEncoder.endEncode(this.mMp3Buffer, this.mOnRecordStatusListener, this.mFileOutputStream);
        }
        if (this.mOnRecordStatusListener != null) {
            this.mOnRecordStatusListener.onStop();
        }
    }

    public void addTask(short[] rawData, int readSize) {
        if (PatchProxy.proxy(new Object[]{rawData, new Integer(readSize)}, this, changeQuickRedirect, false, 31376, new Class[]{short[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Task task = new Task(rawData, readSize);
        // After the switch, chunks go only to mLocalTasks.
        if (!this.isSwitchToLocal) {
            this.mTasks.add(task);
        }
        if (mConfig.encoderConfig.coreProvideTypeEnum == Constant.CoreProvideTypeEnum.AUTO && mConfig.use_control) {//如果可以切换到local,再额外保留一份给local编码器
            mLocalTasks.add(task);
        }
    }

    /**
     * Runs on DataEncodeThread's looper and drives every encoder operation from its messages.
     */
    public static class StopHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DataEncodeThread encodeThread;

        public StopHandler(Looper looper, DataEncodeThread encodeThread) {
            super(looper);
            this.encodeThread = encodeThread;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 31381, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == PROCESS_CANCEL) {
                //停止录音时，要把消息全部清除，不用处理直接发。cancel掉
                removeCallbacksAndMessages(null);
                // Unlike PROCESS_STOP, tasks still queued are not encoded, but the encoder is
                // still ended and onStop reported.
                encodeThread.flushAndRelease();
                // Quitting the looper ends the thread, and later messages are no longer delivered.
                getLooper().quit();
            } else if (msg.what == PROCESS_DATA) {
                // Drains the queue in one message, so several addTask calls can share one
                // PROCESS_DATA.
                while (true) {
                    if (encodeThread.processData() <= 0) {
                        return;
                    }
                }
            } else if (msg.what == PROCESS_STARTLOCALENCODER) {
                encodeThread.runLocalEncoder();
            } else if (msg.what == PROCESS_SWITCHTOLOCALENCODER) {
                encodeThread.createLocalEncoder();
            } else if (msg.what == PROCESS_STOP) {
                // Stop first encodes everything still queued, then discards other pending
                // messages, finishes the encoder and quits.
                while (true) {
                    if (encodeThread.processData() <= 0) {
                        break;
                    }
                }
                removeCallbacksAndMessages(null);
                encodeThread.flushAndRelease();
                getLooper().quit();
            } else if (msg.what == 6 && encodeThread.mIRecordEncoder != null) {
                encodeThread.mIRecordEncoder.setDealType(msg.arg1);
            }
        }
    }

    /**
     * An inner (non-static) class, so each Task holds a reference to its DataEncodeThread.
     */
    public class Task {
        public static ChangeQuickRedirect changeQuickRedirect;
        private short[] rawData;
        private int readSize;

        public Task(short[] rawData, int readSize) {
            // Cloned so the caller may reuse its read buffer while the task waits in the queue.
            this.rawData = rawData.clone();
            // Stored as given, with no check against the length of rawData.
            this.readSize = readSize;
        }

        public short[] getData() {
            return this.rawData;
        }

        public int getReadSize() {
            return this.readSize;
        }

    }
}
