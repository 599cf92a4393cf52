/*
 * Creates audio recorders from cloud, global and request configs; init takes a context.
 */
package com.baidu.homework.voice.api;

import android.content.Context;

import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

public interface IVoiceRecordService {
    /**
     * Each call builds a recorder from the three configs passed in.
     */
    IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig);

    void init(Context context);
}
