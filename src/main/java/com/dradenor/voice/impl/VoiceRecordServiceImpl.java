/*
 * Exposes recorder creation through the service interface. Each call first goes through
 * PatchProxy; when the proxy does not take over, a new RecorderFactory is built and given all
 * three configs in the same order.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.baidu.homework.voice.api.IVoiceRecordService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.RecorderFactory;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

public class VoiceRecordServiceImpl implements IVoiceRecordService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        // The argument array and the class array must stay in parameter order (cloud, global,
        // request) to match the method signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, requestConfig}, this, changeQuickRedirect, false, 31416, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, IAudioRecorder.class);
        if (result.isSupported) {
            return (IAudioRecorder) result.result;
        }
        // A new factory is built on every call, so no factory instance is reused between
        // recorders.
        return new RecorderFactory().createRecorder(cloudConfig, globalConfig, requestConfig);
    }

    /**
     * Init keeps nothing from the context.
     */
    @Override
    public void init(Context context) {

    }
}
