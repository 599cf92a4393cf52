/*
 * Returns the audio recorder for a request. A recorder already set on the request config is
 * returned as is. Otherwise the factory makes sure the record config has a record file, falling
 * back to a fixed file in a registered directory. It then builds a recorder that matches the
 * config's source type.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import java.io.File;

public class RecorderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";
    /**
     * The instance initializer registers this directory type with DirectoryManager as soon as the
     * class loads, so getDirectory can resolve it in createRecorder.
     */
    public static final DirectoryManager.DirectoryType DEF_RECORD_DIR = new DirectoryManager.DirectoryType("gl_record", 0) {
        {
            DirectoryManager.registerDirectory(this);
        }
    };

    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        // When a patch handles this call, its result is returned in place of the code below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, requestConfig}, this, changeQuickRedirect, false, 31529, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, IAudioRecorder.class);
        if (proxy.isSupported) {
            return (IAudioRecorder) proxy.result;
        }
        IAudioRecorder audioRecorder = requestConfig.getAudioRecorder();
        if (audioRecorder == null) {
            File recordFile = requestConfig.recordConfig.getRecordFile();
            if (recordFile == null) {
                // The default path is the same file every time, so a leftover recording is deleted
                // unless it is meant to be uploaded on completion or appended to.
                recordFile = new File(DirectoryManager.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
                if (!requestConfig.isRecordCompleteUpload() && !requestConfig.recordConfig.isAppendRecordFile()) {
                    FileUtils.deleteFile(recordFile);
                }
                // The chosen file is stored back on the config, so later calls and the recorder
                // see the same file.
                requestConfig.recordConfig.setRecordFile(recordFile);
            }
            // If sourceTpe is none of these three values, no recorder is built and null is
            // returned.
            if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.STREAM_DATA) {
                audioRecorder = new CustomAudioRecorder(recordFile, requestConfig);
            } else if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                audioRecorder = new Pcm2Mp3Recorder(recordFile, requestConfig);
            } else if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA) {
                audioRecorder = new Mp3FileRecorder(requestConfig, recordFile);
            }
        }
        return audioRecorder;
    }
}
