/*
 * Records from PCM samples pushed in by the caller rather than read from a device. start creates a
 * DataEncodeThread sized from the minimum AudioRecord buffer; soundFeedWithCustomAudio queues each
 * block on that thread and computes a volume; stop and cancel send messages to end it. The
 * recorder is the thread's listener and forwards each callback to the one set through
 * setOnRecordStatusListener, moving volume callbacks onto the main thread. The volatile recording
 * flag gates feeding and repeat starts. Sample rate, sample width and channel come from the
 * request config when one is given.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Looper;

import com.baidu.homework.common.handler.UiHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.File;

public class CustomAudioRecorder implements IAudioRecorder, OnRecordStatusListener {

    private static final String TAG = "CustomAudioRecorder";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by start, stop and cancel and read by soundFeedWithCustomAudio; volatile makes a
     * change visible across threads.
     */
    private volatile boolean mIsRecording; // 是否正在录音
    private int mSampleRate = 16000;// 采样率默认16k
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;
    private int mChannelConfig;// 单声道
    /**
     * Samples in a tenth of a second; the constructor sets it to sampleRate / 10, so 16000 gives
     * 1600.
     */
    private int FRAME_COUNT = 1600;
    private DataEncodeThread mEncodeThread;
    private File mRecordFile;
    private int mBufferSize;
    private OnRecordStatusListener mOnRecordStatusListener;
    /**
     * Time of the last volume callback, used by calVolume to throttle onVolume.
     */
    private long mPreOnVolumeTime;
    /**
     * Raw volume of the newest fed block; getVolume caps it at 2000.
     */
    private int mVolume;

    RequestConfig config;

    public CustomAudioRecorder(File file, RequestConfig config) {
        mSampleRate = 16000;
        mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        this.config = config;
        this.mRecordFile = file;
        if (config != null) {
            mSampleRate = (int) config.recordConfig.sampleRate;
            FRAME_COUNT = mSampleRate / 10;

            // A sample width of 1 selects 8-bit PCM and any other value 16-bit; only channel 2
            // selects stereo, any other value mono.
            if (config.recordConfig.sampleBytes == 1) {
                mSampleBytes = PCMFormat.PCM_8BIT;
            } else {
                mSampleBytes = PCMFormat.PCM_16BIT;
            }
            if (config.recordConfig.channel == 2) {
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }

        }
        // With a null config, sample width and channel are logged as empty text while the default
        // rate is still reported.
        StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_CREATE_RECODER, "recoder", "stream", "sampleRate", "" + mSampleRate, "sampleBytes", config != null ? "" + config.recordConfig.sampleBytes : "", "channel", config != null ? "" + config.recordConfig.channel : "");
    }

    @Override
    public void start() throws Exception {
        // Here and in the other methods that call PatchProxy, the body is skipped when the proxy
        // reports the call as supported.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A repeat start while recording is ignored, so a session gets a single encode thread.
        if (mIsRecording) {
            return;
        }

        LogUtils.printLog("voice_record_start", config, TAG, System.currentTimeMillis());
        // The flag is raised before the thread is created; soundFeedWithCustomAudio checks
        // mEncodeThread for null to cover that gap on a first start.
        mIsRecording = true;
        // The platform minimum buffer for this rate, channel mask and PCM format is passed on to
        // the encode thread.
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat());
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, config);
        // Registering itself routes the thread's callbacks through the forwarding methods below to
        // the outer listener.
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();
        // Success is reported at once, without waiting for the thread to process anything.
        onStart(true);
    }

    @Override
    public void soundFeedWithCustomAudio(short[] receiveData, int size) {
        if (PatchProxy.proxy(new Object[]{receiveData, new Integer(size)}, this, changeQuickRedirect, false, 31350, new Class[]{short[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRecording()) {
            if (mEncodeThread != null) {
                // Each fed block queues one task and posts one process message to the thread.
                mEncodeThread.addTask(receiveData, size);
                mEncodeThread.sendProcessDataMsg();
            }
            // Volume is computed whenever the flag is set, even if no encode thread exists.
            mVolume = Utils.calculateRealVolume(receiveData, size);
            calVolume(mVolume);
        }
    }

    private void calVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 31351, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) return;
        long currentTimeMillis = System.currentTimeMillis();
        // Throttles callbacks: with a refresh time of 100 and feeds 40 ms apart, a callback fires
        // about every third feed.
        if ((currentTimeMillis - mPreOnVolumeTime) > config.recordConfig.getVolumeRefreshTime()) {
            // The raw value is scaled against 2000, the same maximum getMaxVolume reports.
            volume = Utils.calVolume(volume, 2000);
            onVolume(volume);
            mPreOnVolumeTime = currentTimeMillis;
        }
    }

    @Override
    public void setDealType(int dealType) {
        if (PatchProxy.proxy(new Object[]{new Integer(dealType)}, this, changeQuickRedirect, false, 31352, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mEncodeThread != null) {
            // Has no effect before start, since no encode thread exists yet.
            mEncodeThread.setEncodeDealType(dealType);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_stop", config, TAG, System.currentTimeMillis());
        // Clearing the flag first keeps new feeds from being queued while the stop message is
        // pending.
        mIsRecording = false;
        if (mEncodeThread != null) {
            mEncodeThread.sendStopMessage();
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_cancel", config, TAG, System.currentTimeMillis());
        // As in stop, the flag drops first; the thread gets a cancel message instead of a stop
        // message.
        mIsRecording = false;
        if (mEncodeThread != null) {
            mEncodeThread.sendCancelMessage();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public int getVolume() {
        // Caps the stored raw volume at the maximum, so 2500 reads as 2000.
        return mVolume >= getMaxVolume() ? getMaxVolume() : mVolume;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener onRecordStatusListener) {
        mOnRecordStatusListener = onRecordStatusListener;
    }

    @Override
    public void switchToLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEncodeThread != null) {
            // Both local-encoder calls only post a message to the encode thread and do nothing
            // before start.
            mEncodeThread.sendSwitchToLocalEncoder();
        }
    }

    @Override
    public void startLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31356, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mEncodeThread != null) {
            mEncodeThread.sendStartLocalEncoder();
        }
    }

    @Override
    public void onStart(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31357, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onStart(isSuccess);
        }
    }

    @Override
    public void onRecording(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31358, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onRecording(data);
        }
    }

    @Override
    public void onVolume(final int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 31359, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Volume reaches the outer listener on the main thread; the other callbacks run on
        // whichever thread calls them.
        checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mOnRecordStatusListener) {
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onStop();
        }

    }

    @Override
    public void onError(int errorType, String error) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType), error}, this, changeQuickRedirect, false, 31361, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onError(errorType, error);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    // 在主线程中执行
    private void checkRunOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 31362, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs inline when already on the main looper; otherwise posts to the UI handler, so the
        // callback runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            UiHandler.getHandler().post(runnable);
        }
    }
}
