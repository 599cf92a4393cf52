/*
 * Describes how audio is captured for an evaluation. It covers the PCM shape (16000 samples per
 * second, 2 bytes per sample and 1 channel by default), volume reporting, echo cancellation, and
 * an optional record file with a flag for appending to it. It also holds the Android audio source
 * and the source-type and audio-type enums. Fields are mutable through getters and setters or
 * directly, and toString prints them after first deferring to PatchProxy.
 */
package com.dradenor.voice.v1.evaluate.news.config.audio;

import android.media.MediaRecorder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;

import java.io.File;

/**
 * CLASS_DESC: 录音配置
 *
 */
public class RecordConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Int codes that sit beside the audioType enum field, and neither is read in this class.
     */
    public static final int TYPE_PCM = 0;
    public static final int TYPE_MP3 = 1;

    // PCM 相关配置
    public long sampleRate = 16000;
    /**
     * With the defaults, one second of audio takes 16000 × 2 × 1 = 32000 bytes, and changing any
     * of the three changes that size proportionally.
     */
    public int sampleBytes = 2;
    public int channel = 1;


    public boolean enableVolume = true;
    public boolean isenableAEC = false;
    /**
     * Null until setRecordFile is called, and no file is created or checked here.
     */
    public File mRecordFile;
    /**
     * Package-private and false by default, so code outside this package reaches it only via
     * isAppendRecordFile and setAppendRecordFile.
     */
    boolean isAppendRecordFile = false;
    /**
     * Defaults to 1000, and setVolumeRefreshTime stores any int, including zero or a negative
     * value.
     */
    public int mVolumeRefreshTime = 1000;
    /**
     * Android's VOICE_COMMUNICATION source by default, and with no getter or setter, callers
     * change it by writing the public field.
     */
    public int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public Constant.SourceTypeEnum sourceTpe = Constant.SourceTypeEnum.RECORDER;
    public Constant.AudioTypeEnum audioType = Constant.AudioTypeEnum.PCM;

    public File getRecordFile() {
        return mRecordFile;
    }

    public void setRecordFile(File mRecordFile) {
        this.mRecordFile = mRecordFile;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleBytes() {
        return sampleBytes;
    }

    public void setSampleBytes(int sampleBytes) {
        this.sampleBytes = sampleBytes;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isEnableVolume() {
        return enableVolume;
    }

    public void setEnableVolume(boolean enableVolume) {
        this.enableVolume = enableVolume;
    }

    public boolean isIsenableAEC() {
        return isenableAEC;
    }

    public void setIsenableAEC(boolean isenableAEC) {
        this.isenableAEC = isenableAEC;
    }

    public boolean isAppendRecordFile() {
        return isAppendRecordFile;
    }

    public void setAppendRecordFile(boolean appendRecordFile) {
        isAppendRecordFile = appendRecordFile;
    }

    public Constant.SourceTypeEnum getSourceTpe() {
        return sourceTpe;
    }

    public void setSourceTpe(Constant.SourceTypeEnum sourceTpe) {
        this.sourceTpe = sourceTpe;
    }

    public Constant.AudioTypeEnum getAudioType() {
        return audioType;
    }

    public void setAudioType(Constant.AudioTypeEnum audioType) {
        this.audioType = audioType;
    }

    public int getVolumeRefreshTime() {
        return mVolumeRefreshTime;
    }

    public void setVolumeRefreshTime(int volumeRefreshTime) {
        this.mVolumeRefreshTime = volumeRefreshTime;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its result is returned and the fields are not
        // printed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31548, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder sb = new StringBuilder("RecordConfig{");
        sb.append("sampleRate=").append(sampleRate);
        sb.append(", sampleBytes=").append(sampleBytes);
        sb.append(", channel=").append(channel);
        sb.append(", enableVolume=").append(enableVolume);
        sb.append(", isenableAEC=").append(isenableAEC);
        sb.append(", mRecordFile=").append(mRecordFile);
        sb.append(", isAppendRecordFile=").append(isAppendRecordFile);
        sb.append(", mVolumeRefreshTime=").append(mVolumeRefreshTime);
        sb.append(", audioSource=").append(audioSource);
        sb.append(", sourceTpe=").append(sourceTpe);
        sb.append(", audioType=").append(audioType);
        sb.append('}');
        return sb.toString();
    }
}
