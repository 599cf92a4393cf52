/*
 * Passes recorded samples on without encoding. processData packs each task's shorts into
 * little-endian 16-bit bytes and hands them to the listener; the start, end and deal-type calls do
 * nothing, so nothing is written to the output stream.
 */
package com.dradenor.voice.audio_source.encode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Description: 直接传送PCM数据
 */
public class LocalRecordEncoder implements IRecordEncoder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setDealType(int dealType) {

    }

    @Override
    public void startEncode(int sampleRate) {

    }

    @Override
    public int processData(DataEncodeThread.Task task, byte[] recordResultbuffer, OnRecordStatusListener recordStatusListener, FileOutputStream outputStream) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task, recordResultbuffer, recordStatusListener, outputStream}, this, changeQuickRedirect, false, 31345, new Class[]{DataEncodeThread.Task.class, byte[].class, OnRecordStatusListener.class, FileOutputStream.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        short[] buffer = task.getData();
        int readSize = task.getReadSize();
        if (readSize > 0) {
            // Each 16-bit sample takes two bytes, so a task of 1600 samples gives a 3200-byte
            // array, and 3200 is also the returned length.
            byte[] audio = new byte[2 * readSize];
            ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer, 0, readSize);
            recordStatusListener.onRecording(audio);// 通知录音
            return audio.length;
        }
        // An empty or non-positive read sends nothing to the listener and reports zero bytes.
        return 0;
    }

    @Override
    public void endEncode(byte[] leftDataBuffer, OnRecordStatusListener leftOnRecordStatusListener, FileOutputStream endOutputStream) {

    }

}
