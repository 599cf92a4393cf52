/*
 * Records PCM audio from the microphone through an AudioRecord and feeds each buffer it reads to a
 * DataEncodeThread, which writes to the record file and reports back through this class. start()
 * builds the recorder and the encoder thread, then runs a background read loop. stop(), cancel()
 * and pause() end or suspend that loop only by flipping the volatile flags it polls. When the loop
 * ends it releases the recorder, restores any audio mode changed for echo cancellation, and sends
 * the encoder a stop or cancel message depending on which call ended it. Status callbacks from the
 * encoder are forwarded to the outer listener, and volume callbacks are posted to the main thread.
 */
package com.dradenor.voice.audio_source.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.handler.MainThreadHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.File;

public class Pcm2Mp3Recorder implements IAudioRecorder, OnRecordStatusListener {
    /**
     * Passed to every PatchProxy.proxy guard below; when the returned result reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Pcm2Mp3Recorder";
    private DataEncodeThread mEncodeThread;
    RequestConfig mConfig;
    /**
     * Defaults used when no request config is given; the config constructor overwrites them.
     */
    private int mSampleRate = 16000; // 设置采样率
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO; // 单声道
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;
    // 每0.1秒的帧数
    private int mFrameCount = mSampleRate / 10;
    /**
     * Set by initAudioRecorder; it serves as the AudioRecord buffer size in bytes, the length of
     * mPCMBuffer and the count passed to each read.
     */
    private int mBufferSize;
    private AudioRecord mAudioRecord = null;
    private short[] mPCMBuffer;
    /**
     * Raw level of the last buffer read, before clamping or scaling.
     */
    private int mVolume;

    /**
     * False while paused; the read loop keeps running but skips reading until it turns true again.
     */
    private volatile boolean mIsResumeRecording;
    /**
     * Loop condition of the read thread; clearing it ends recording on that thread.
     */
    private volatile boolean mIsRecording;
    private File mRecordFile;
    /**
     * Chosen by cancel(); at loop end it decides between the encoder's cancel and stop messages.
     */
    private volatile boolean canceled;

    /**
     * Time of the last onVolume dispatch, used to throttle volume callbacks.
     */
    private long mPreOnVolumeTime;

    /**
     * Set only while the audio mode and speakerphone state are changed, so releaseAEC restores
     * them at most once.
     */
    private volatile boolean mAecApplied;
    private int mPrevAudioMode;
    private boolean mPrevSpeakerphoneOn;

    private OnRecordStatusListener mOnRecordStatusListener;


    public OnRecordStatusListener getOnRecordStatusListener() {
        return mOnRecordStatusListener;
    }

    /**
     * Keeps the 16 kHz, mono, 16-bit defaults, those of a default request config.
     */
    public Pcm2Mp3Recorder(File recordFile) {
        mRecordFile = recordFile;
        mConfig = new RequestConfig(null);
    }

    public Pcm2Mp3Recorder(File recordFile, RequestConfig config) {
        mRecordFile = recordFile;
        mConfig = config;
        if (mConfig != null) {
            //采样率
            mSampleRate = (int) config.recordConfig.sampleRate;
            // Recomputed because the field initializer used the default 16000; e.g. a 44100 Hz
            // config gives 4410 frames per notification.
            mFrameCount = mSampleRate / 10;
            // A sample size of 1 byte selects 8-bit PCM; any other value falls back to 16-bit.
            if (config.recordConfig.sampleBytes == 1) {
                mSampleBytes = PCMFormat.PCM_8BIT;
            } else {
                mSampleBytes = PCMFormat.PCM_16BIT;
            }

            // Only a channel count of exactly 2 gives stereo; every other value records mono.
            if (config.recordConfig.channel == 2) {
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }

        }
        // With a null config, the sample size and channel fields are logged as empty strings.
        StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_CREATE_RECODER, "recoder", "pcm_recorder", "sampleRate", mSampleRate + "", "sampleBytes", config != null ? config.recordConfig.sampleBytes + "" : "", "channel", config != null ? config.recordConfig.channel + "" : "");
    }

    /**
     * Takes effect at the next start(), because the encoder thread receives the file only when
     * initAudioRecorder builds it.
     */
    public Pcm2Mp3Recorder setRecordFile(File file) {
        mRecordFile = file;
        return this;
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener onRecordStatusListener) {
        mOnRecordStatusListener = onRecordStatusListener;
    }

    @Override
    public void switchToLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first start(), since the encoder thread is created there.
        if (mEncodeThread != null) {
            mEncodeThread.sendSwitchToLocalEncoder();
        }
    }

    @Override
    public void startLocalEncoder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEncodeThread != null) {
            mEncodeThread.sendStartLocalEncoder();
        }
    }

    @Override
    public void start() throws Exception {
        // The mIsRecording check makes a second start() during a recording a no-op, so no second
        // AudioRecord or read thread is opened.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31392, new Class[0], Void.TYPE).isSupported || mIsRecording) { // 正在录音
            return;
        }

        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());

        // Flags are set before the read thread exists, so it sees a started, unpaused state from
        // its first check.
        mIsRecording = true;
        canceled = false;
        mIsResumeRecording = true;
        initAudioRecorder();
        mConfig.setRecordStartTime(System.currentTimeMillis());
        try {
            mAudioRecord.startRecording();
            // Reports a successful start 400 ms later through a Handler bound to the calling
            // thread, which therefore needs a Looper.
            new Handler().postDelayed(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onStart(true);
            }, 400);
        } catch (Exception e) {
            mIsRecording = false;
            releaseAudioRecord();
            releaseAEC();
            mEncodeThread.sendCancelMessage();
            onStart(false);
            throw new IllegalStateException("startRecording() called on an " + "uninitialized AudioRecord.");
        }

        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31413, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Urgent audio priority lowers the chance that reads fall behind the capture
                // buffer.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (mIsRecording) {
                    if (mIsResumeRecording) {
                        // The buffer length equals mBufferSize, so reading mBufferSize shorts
                        // always fits.
                        int readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                        if (readSize > 0) {
                            mEncodeThread.addTask(mPCMBuffer, readSize);
                            mVolume = Utils.calculateRealVolume(mPCMBuffer, readSize);
                            calVolume(mVolume);
                        } else {
                            // Zero or negative results are recorded under the recorder's lock, the
                            // same monitor that stop() and releaseAudioRecord use.
                            synchronized (Pcm2Mp3Recorder.this) {
                                mConfig.errorInfoMap.put(Constant.KEY_AUDIO_READ_SIZE, "" + readSize);
                            }
                        }
                    }
                }

                // Runs after stop() or cancel() clears mIsRecording; the encoder is told to finish
                // only after the recorder and audio mode are released.
                releaseAudioRecord();
                releaseAEC();
                if (canceled) {
                    mEncodeThread.sendCancelMessage();
                } else {
                    mEncodeThread.sendStopMessage();
                }
            }
        }.start();
    }

    /**
     * Throttles volume callbacks: with a refresh time of 100 ms and the last dispatch at 1000, a
     * read at 1050 is skipped and one at 1101 is sent.
     */
    private void calVolume(int mVolume) {
        if (PatchProxy.proxy(new Object[]{mVolume}, this, changeQuickRedirect, false, 31393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mConfig == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - mPreOnVolumeTime > mConfig.recordConfig.getVolumeRefreshTime()) {
            onVolume(Utils.calVolume(mVolume, 2000));
            mPreOnVolumeTime = nowTime;
        }
    }

    public int getRealVolume() {
        return mVolume;
    }

    @Override
    public int getVolume() {
        // Clamps to 2000 so callers see the same ceiling that getMaxVolume reports.
        if (mVolume >= 2000) {
            return 2000;
        } else {
            return mVolume;
        }
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        // Holds the same lock as releaseAudioRecord, so it sees either a live recorder or null,
        // never one that is half released.
        synchronized (this) {
            mIsRecording = false;
            if (mAudioRecord != null) {
                try {
                    mConfig.setRecordStopTime(System.currentTimeMillis());
                    mAudioRecord.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != mOnRecordStatusListener) {
                        // A failed stop is reported to the listener with error code 15; the read
                        // loop still exits because the flag was already cleared.
                        mOnRecordStatusListener.onError(15, TAG + ",结束录音失败,msg=" + e.getMessage());
                    }
                }
            }
        }


    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        // canceled is set before mIsRecording is cleared, so the exiting loop already sees the
        // cancel and sends the cancel message rather than stop.
        canceled = true;
        mIsRecording = false;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_resume", mConfig, TAG, System.currentTimeMillis());
        // If the recorder is null, the flag is still set and onResume still fires; if
        // startRecording fails, the flag goes back to false and no callback is sent.
        mIsResumeRecording = true;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                mIsResumeRecording = false;
                return;
            }
        }
        onResume();

    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_pause", mConfig, TAG, System.currentTimeMillis());
        // The flag is cleared before stopping, so the loop stops issuing reads on the recorder it
        // is about to stop.
        mIsResumeRecording = false;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onPause();
    }


    @Override
    public boolean isRecording() {
        // True only while started and not paused.
        return mIsRecording && mIsResumeRecording;
    }

    @Override
    public void onStart(boolean isAudioSourceUnknown) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (isAudioSourceUnknown ? 1 : 0))}, this, changeQuickRedirect, false, 31398, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onStart(isAudioSourceUnknown);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public void soundFeedWithCustomAudio(short[] bufferedData, int bufferLength) {
    }


    private void initAudioRecorder() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Worked example: with a minimum of 3000 bytes and 2 bytes per frame, frameSize is 1500;
        // with mFrameCount 1600 the remainder 1500 adds 100 frames, giving 1600 frames and 3200
        // bytes.
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat());

        int bytesPerFrame = mSampleBytes.getBytesPerFrame();
        int frameSize = mBufferSize / bytesPerFrame;
        if (frameSize % mFrameCount != 0) {
            frameSize += (mFrameCount - frameSize % mFrameCount);
            mBufferSize = frameSize * bytesPerFrame;
        }
        mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource, mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);

        //检测一次初始化是否成功
        if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            if (mConfig.recordConfig.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                releaseAudioRecord();
                mConfig.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
                mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource, mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);
            }
        }
        mPCMBuffer = new short[mBufferSize];


        // Audio mode is switched after the recorder is built and before the encoder thread starts.
        if (mConfig.recordConfig.isenableAEC) {
            initAEC();
        }

        // A fresh encoder thread is built on every start(), with this recorder as its listener so
        // its callbacks reach the outer listener.
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, mConfig);
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();
        // Position updates go to the encoder thread's handler every mFrameCount frames, which is
        // every 0.1 s of audio.
        mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
        mAudioRecord.setPositionNotificationPeriod(mFrameCount);
    }

    @Override
    public void setDealType(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 31401, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before start(), because until then there is no encoder thread.
        if (mEncodeThread != null) {
            mEncodeThread.setEncodeDealType(type);
        }
    }

    private void initAEC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AudioManager audioManager = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);

        // The previous mode and speakerphone state are saved before changing them, so releaseAEC
        // can put them back.
        mPrevAudioMode = audioManager.getMode();
        mPrevSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        mAecApplied = true;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);

    }

    private void releaseAEC() {
        if (!mAecApplied) {
            return;
        }
        // The flag is cleared first, so a second call, from the failure path or from the loop end,
        // returns at once.
        mAecApplied = false;
        AudioManager audioManager = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mPrevAudioMode);
        audioManager.setSpeakerphoneOn(mPrevSpeakerphoneOn);
    }


    @Override
    public void onRecording(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31403, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Called by the encoder thread and forwarded on whatever thread made the call.
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onRecording(data);
        }
    }

    @Override
    public void onVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 31404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Volume updates come from the read thread, so they are moved to the main thread before
        // they reach the listener.
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31414, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (null != mOnRecordStatusListener) {
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onPause();
        }
    }

    @Override // 录音异常
    public void onError(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), message}, this, changeQuickRedirect, false, 31407, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Encoder errors reach the listener through here; stop() reports its own failures straight
        // to the listener.
        if (null != mOnRecordStatusListener) {
            mOnRecordStatusListener.onError(errorCode, message);
        }
    }

    private void checkRunOnMainThread(final Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 31408, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Already on the main thread the task runs inline; otherwise it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            MainThreadHandler.getHandler().post(task);
        }
    }

    private synchronized void releaseAudioRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop() and release() are tried separately; the reference is cleared even if either
        // throws.
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            try {
                mAudioRecord.release();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            mAudioRecord = null;
        }
    }
}
