/*
 * Replays an existing audio file as if it were a live recording. start launches a reader thread
 * that reads the file in chunks and passes each chunk to onRecording. It calls onStop on a short
 * read, a read error or a file that cannot be opened. The volatile isRecording flag is shared
 * between callers and that thread; stop and cancel only clear it, so reading ends at the next loop
 * check. mDealType is read on each pass and chooses plain reading or reading under the request
 * context's readWriteLock with an extra completion callback. Pause, resume, custom feed and
 * local-encoder methods do nothing.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class Mp3FileRecorder implements IAudioRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These values match the switch cases 0 and 1 in LocalFileReadTask.
     */
    public static final int DEAL_TYPE_NORMAL = 0;
    public static final int DEAL_TYPE_WRITE_READ_ING = 1;
    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int DEFAULT_SAMPLING_RATE = 16000;
    private static final int FRAME_COUNT = 160;
    private static final String TAG = "Mp3FileRecorder";
    /**
     * Volatile so the reader thread sees a stop or cancel from another thread.
     */
    volatile boolean isRecording;
    File mp3File;
    OnRecordStatusListener mOnRecordStatusListener;
    OnRecorderReadListener mOnRecorderReadListener;
    RequestConfig mConfig;
    /**
     * Volatile so a deal type set from another thread applies to the next chunk read.
     */
    private volatile int mDealType = DEAL_TYPE_NORMAL;

    public Mp3FileRecorder(RequestConfig config, File mp3) {
        this.mp3File = mp3;
        this.mConfig = config;
    }

    public void start() throws Exception {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing file throws before any state changes; a second start while replaying does
        // nothing.
        if (this.mp3File == null || !this.mp3File.exists()) {
            throw new Exception("evaluate file not exist!");
        } else if (!this.isRecording) {
            this.isRecording = true;
            LogUtils.printLog("voice_record_start", this.mConfig, "Mp3FileRecorder", System.currentTimeMillis());
            if (this.mOnRecordStatusListener != null) {
                // Called on the caller's thread before the reader thread begins.
                this.mOnRecordStatusListener.onStart(true);
            }
            // Each successful start creates a new thread.
            new Thread(new LocalFileReadTask()).start();
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_record_stop", this.mConfig, "Mp3FileRecorder", System.currentTimeMillis());
        // Only clears the flag and does not wait; a read already in progress may still deliver its
        // chunk before the reader exits.
        this.isRecording = false;
        if (this.mOnRecordStatusListener != null) {
            this.mOnRecordStatusListener.onStop();
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Behaves exactly like stop apart from the log event name.
        LogUtils.printLog("voice_record_cancel", this.mConfig, "Mp3FileRecorder", System.currentTimeMillis());
        this.isRecording = false;
        if (this.mOnRecordStatusListener != null) {
            this.mOnRecordStatusListener.onStop();
        }
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    public int getMaxVolume() {
        // Fixed values, because a file replay measures no input level.
        return 2000;
    }

    public int getVolume() {
        return 0;
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.mOnRecordStatusListener = listener;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    public void setOnRecorderReadListener(OnRecorderReadListener onRecorderReadListener, int dealType) {
        if (PatchProxy.proxy(new Object[]{onRecorderReadListener, new Integer(dealType)}, this, changeQuickRedirect, false, 31385, new Class[]{OnRecorderReadListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mOnRecorderReadListener = onRecorderReadListener;
        // The listener and the deal type are set together, so type 1 reading can report completion
        // to this listener.
        setDealType(dealType);
    }

    @Override
    public void switchToLocalEncoder() {
    }

    @Override
    public void startLocalEncoder() {
    }

    @Override
    public void soundFeedWithCustomAudio(short[] rawData, int readSize) {
    }

    public void setDealType(int mDealType) {
        if (PatchProxy.proxy(new Object[]{new Integer(mDealType)}, this, changeQuickRedirect, false, 31386, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mDealType = mDealType;
        if (this.mConfig.logEnable) {
            Log.d(TAG, "mDealType:" + this.mDealType);
        }
    }

    public class LocalFileReadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        LocalFileReadTask() {
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31387, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            android.os.Process.setThreadPriority(-19);
            try {
                FileInputStream fileInputStream = new FileInputStream(Mp3FileRecorder.this.mp3File);
                // 16000 matches DEFAULT_SAMPLING_RATE.
                int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, Mp3FileRecorder.DEFAULT_AUDIO_FORMAT.getAudioFormat());
                int frameSize = minBufferSize / Mp3FileRecorder.DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                // round the buffer up to a whole multiple of FRAME_COUNT frames
                if (frameSize % Mp3FileRecorder.FRAME_COUNT != 0) {
                    // Example: frameSize 700 gives 700 % 160 = 60, so 700 + (160 - 60) = 800
                    // frames, times the bytes per frame; a size already divisible by 160 is kept.
                    minBufferSize = (frameSize + (Mp3FileRecorder.FRAME_COUNT - (frameSize % Mp3FileRecorder.FRAME_COUNT))) * Mp3FileRecorder.DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                }
                while (Mp3FileRecorder.this.isRecording) {
                    try {
                        // A fresh array on each pass, larger than minBufferSize, so one read can
                        // return more than minBufferSize bytes; minBufferSize 1600 gives 7200 +
                        // 4000 = 11200 bytes.
                        byte[] buffer = new byte[((int) (7200 + (minBufferSize * 2 * 1.25)))];
                        int readStatus;
                        // For any deal type other than 0 or 1, no case matches, nothing is read,
                        // and the loop repeats until isRecording is cleared.
                        switch (Mp3FileRecorder.this.mDealType) {
                            case 0:
                                readStatus = fileInputStream.read(buffer);
                                // Any read shorter than minBufferSize, including -1 at end of
                                // file, counts as the last chunk; only a positive length is
                                // forwarded, so reading 500 bytes with minBufferSize 1600 sends
                                // 500 bytes and then onStop.
                                if (readStatus < minBufferSize) {
                                    Mp3FileRecorder.this.isRecording = false;
                                    if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                                        if (readStatus > 0) {
                                            Mp3FileRecorder.this.mOnRecordStatusListener.onRecording(Arrays.copyOf(buffer, readStatus));
                                        }
                                        Mp3FileRecorder.this.mOnRecordStatusListener.onStop();
                                        break;
                                    }
                                } else if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                                    Mp3FileRecorder.this.mOnRecordStatusListener.onRecording(Arrays.copyOf(buffer, readStatus));
                                    break;
                                }
                                break;
                            case 1:
                                // Reading and setting isSwitchStatus happen under the request
                                // context's lock, so other code locking readWriteLock sees them as
                                // one step.
                                synchronized (Mp3FileRecorder.this.mConfig.reqContext.readWriteLock) {
                                    readStatus = fileInputStream.read(buffer);
                                    if (readStatus < minBufferSize) {
                                        Mp3FileRecorder.this.mConfig.reqContext.isSwitchStatus = true;
                                    }
                                }
                                if (readStatus < minBufferSize) {
                                    Mp3FileRecorder.this.isRecording = false;
                                    if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                                        if (readStatus > 0) {
                                            Mp3FileRecorder.this.mOnRecordStatusListener.onRecording(Arrays.copyOf(buffer, readStatus));
                                        }
                                        Mp3FileRecorder.this.mOnRecordStatusListener.onStop();
                                    }
                                    if (Mp3FileRecorder.this.mOnRecorderReadListener != null) {
                                        // The completion status is reported only in this mode,
                                        // after onStop.
                                        Mp3FileRecorder.this.mOnRecorderReadListener.readStatus(OnRecorderReadListener.READ_STATUS_COMPLETE);
                                        break;
                                    }
                                } else if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                                    Mp3FileRecorder.this.mOnRecordStatusListener.onRecording(Arrays.copyOf(buffer, readStatus));
                                    break;
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A failed read is logged and ends the replay.
                        e.printStackTrace();
                        Mp3FileRecorder.this.isRecording = false;
                        if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                            Mp3FileRecorder.this.mOnRecordStatusListener.onStop();
                        }
                    }
                }
                try {
                    // Closed once the loop ends, whatever ended it.
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e2) {
                // If the file cannot be opened, the replay ends and onStop is called.
                e2.printStackTrace();
                Mp3FileRecorder.this.isRecording = false;
                if (Mp3FileRecorder.this.mOnRecordStatusListener != null) {
                    Mp3FileRecorder.this.mOnRecordStatusListener.onStop();
                }
            }
        }
    }

    /**
     * Receives the completion status when the file runs out during deal type 1 replay.
     */
    public interface OnRecorderReadListener {
        public static final int READ_STATUS_COMPLETE = 160;

        void readStatus(int status);
    }
}
