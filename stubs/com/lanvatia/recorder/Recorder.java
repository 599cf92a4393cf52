// Stand-in for the vendor speech SDK's recorder (com.lanvatia.recorder.Recorder), over Android's AudioRecord:
// 16-bit mono PCM in 0.1 s frames to the listener (and to the save file, when set).
package com.lanvatia.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class Recorder {
    public interface Listener {
        void onStart(Recorder recorder);

        void onPause(Recorder recorder);

        void onFrame(Recorder recorder, byte[] buff);

        void onStop(Recorder recorder, String fname, double duration);

        void onResume(Recorder recorder);

        void onError(Recorder recorder, RecorderException error);
    }

    private static final Recorder INSTANCE = new Recorder();
    private volatile boolean busy;
    private volatile boolean running;
    private volatile boolean reset;

    public static Recorder getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context) {
        return context.checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBusy() {
        return busy;
    }

    public synchronized void start(Context context, final RecordConfig config, final Listener listener) throws RecorderException {
        if (busy) {
            throw new RecorderException("the recorder is in use");
        }
        final int frameBytes = config.sampleRate / 10 * 2;
        int min = AudioRecord.getMinBufferSize(config.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, frameBytes));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new RecorderException("AudioRecord not initialized");
        }
        busy = true;
        running = true;
        reset = false;
        record.startRecording();
        new Thread("lanvatia-recorder") {
            @Override
            public void run() {
                long total = 0;
                RecorderException error = null;
                listener.onStart(Recorder.this);
                try (OutputStream out = config.saveFile != null ? new FileOutputStream(config.saveFile) : null) {
                    byte[] buffer = new byte[frameBytes];
                    while (running) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n < 0) {
                            error = new RecorderException("read failed: " + n);
                            break;
                        }
                        if (n > 0) {
                            total += n;
                            if (out != null) {
                                out.write(buffer, 0, n);
                            }
                            listener.onFrame(Recorder.this, Arrays.copyOf(buffer, n));
                        }
                    }
                } catch (IOException e) {
                    error = new RecorderException(e.getMessage());
                } finally {
                    record.stop();
                    record.release();
                    busy = false;
                }
                if (reset) {
                    return;
                }
                if (error != null) {
                    listener.onError(Recorder.this, error);
                } else {
                    listener.onStop(Recorder.this, config.saveFile, total / 2.0 / config.sampleRate);
                }
            }
        }.start();
    }

    /** Ends the recording; the listener gets onStop. */
    public void stop() {
        running = false;
    }

    /** Ends the recording without telling the listener. */
    public void reset() {
        reset = true;
        running = false;
    }
}
