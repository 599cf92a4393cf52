/*
 * Contract for recording encoders. startEncode prepares for a sample rate. processData turns each
 * recorded task into output bytes and returns their count. endEncode finishes with leftover data.
 * setDealType picks how processed bytes are handled.
 */
package com.dradenor.voice.audio_source.encode;

import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;

/**
 * Description: 编码
 */
public interface IRecordEncoder {

    public void setDealType(int dealType);

    public void startEncode(int sampleRate);

    public int processData(DataEncodeThread.Task task,
                           byte[] recordResultbuffer,
                           OnRecordStatusListener recordStatusListener,
                           FileOutputStream outputStream);

    public void endEncode(byte[] leftDataBuffer,
                          OnRecordStatusListener leftOnRecordStatusListener,
                          FileOutputStream endOutputStream);
}
