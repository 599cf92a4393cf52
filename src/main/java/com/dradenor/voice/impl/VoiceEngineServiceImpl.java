/*
 * Exposes evaluation engine creation through the service interface. Each call first goes to
 * PatchProxy; when that does not take over, the call goes to the EvaluateManager singleton with
 * the config unchanged.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

public class VoiceEngineServiceImpl implements IVoiceEngineService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IVoiceEngine createEvaluateEngine(RequestConfig config) throws Exception {
        // Wraps the argument with its declared type and the return type, so the proxy can supply
        // the engine instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 31415, new Class[]{RequestConfig.class}, IVoiceEngine.class);
        if (result.isSupported) {
            return (IVoiceEngine) result.result;
        }
        return EvaluateManager.getInstance().createEvaluateEngine(config);
    }

    /**
     * No setup is done, and the context is ignored.
     */
    @Override
    public void init(Context context) {

    }
}
