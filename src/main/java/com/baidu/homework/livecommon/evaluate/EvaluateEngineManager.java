package com.baidu.homework.livecommon.evaluate;

import android.content.Context;
import android.util.Log;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.speech.CoreType;
import com.baidu.homework.voice.api.IVoiceEngineService;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.news.EvaluateEngine;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;

/**
 * Runs one speech evaluation at a time for the pages (live room and playback): the microphone is recorded,
 * encoded and streamed to the evaluation server over a WebSocket, and the final result goes back to the page.
 * A new evaluation ends the previous one.
 */
public class EvaluateEngineManager {
    private static final String TAG = "EvaluateEngineManager";
    /**
     * Reported through onEnd when no engine could be created (bad request, no network, no microphone permission)
     * or no evaluator serves the request.
     */
    public static final int ERROR_NO_ENGINE = -1;

    private static final EvaluateEngineManager INSTANCE = new EvaluateEngineManager();

    private IVoiceEngine mEngine;
    private boolean mInit;

    public static EvaluateEngineManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param live     true in a live room, false in playback
     * @param rt       the reference text
     * @param st       the score type
     * @param params   the page's request as JSON
     * @param key      the key point to evaluate
     * @param fr       who asks (the request's "from")
     * @param ak       the access key sent with the request
     */
    public synchronized void startEvaluate(boolean live, String rt, int st, String params, String extra1, String extra2,
                                           String key, String fr, String ak, boolean isChinese, final CoreType callback) {
        stopCurrent();
        Context context = AppContextHolder.getContext();
        if (!mInit) {
            GlobalConfig globalConfig = new GlobalConfig(context);
            globalConfig.cuid = AppContextHolder.getCuid();
            EvaluateManager.getInstance().init(globalConfig);
            mInit = true;
        }
        EvaluateRequestConfig config = new EvaluateRequestConfig(context);
        config.setRefText(rt);
        config.setScoreType(st);
        config.setKeyPoint(key);
        config.setFrom(fr);
        config.isChinese = isChinese;
        config.runZybEvaluator = true;
        config.zybRequestConfig.setAkString(ak);
        config.zybRequestConfig.setCuid(AppContextHolder.getCuid());
        config.zybRequestConfig.setUseWebSocket(true);
        config.evaluateCallback = new PageCallback(callback, rt, ak, params);
        IVoiceEngine engine = null;
        try {
            IVoiceEngineService service = ServiceFactory.getService(IVoiceEngineService.class);
            engine = service == null ? null : service.createEvaluateEngine(config);
            if (engine instanceof EvaluateEngine && ((EvaluateEngine) engine).getEvaluator(0) == null
                    && ((EvaluateEngine) engine).getEvaluator(1) == null) {
                // no evaluator serves the request (a Chinese score type 1, 3 or 5): it ends as an engine error
                engine.destroy();
                config.evaluateCallback.onError(ERROR_NO_ENGINE, "no evaluator");
                return;
            }
            if (engine != null) {
                engine.start();
            }
        } catch (Exception e) {
            Log.e(TAG, "startEvaluate", e);
            engine = null;
        }
        mEngine = engine;
        if (engine == null && callback != null) {
            callback.onEnd(ERROR_NO_ENGINE);
        }
    }

    /** Ends the recording; the result still comes to the page. */
    public synchronized void stopEvaluate(String reason) {
        Log.i(TAG, "stopEvaluate " + reason);
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    private void stopCurrent() {
        if (mEngine != null) {
            mEngine.destroy();
            mEngine = null;
        }
    }

    private class PageCallback implements EvaluateRequestConfig.Callback {
        private final CoreType page;
        private final String rt;
        private final String ak;
        private final String params;

        PageCallback(CoreType page, String rt, String ak, String params) {
            this.page = page;
            this.rt = rt;
            this.ak = ak;
            this.params = params;
        }

        @Override
        public void onReady() {
            if (page != null) page.onBegin();
        }

        @Override
        public void onResult(EvaluateResponse response) {
            if (page != null && response.result.isFinal) {
                page.onResult(0, params, response.type, rt, ak, response.resultOrigin, response);
            }
        }

        @Override
        public void onResultV2(String result) {
        }

        @Override
        public void onError(int errCode, String errMsg) {
            Log.e(TAG, "evaluate error " + errCode + " " + errMsg);
            if (page != null) {
                page.onStop3Stream();
                page.onEnd(errCode);
            }
        }

        @Override
        public void onEnd() {
            if (page != null) page.onEnd(0);
        }

        @Override
        public void onReconnect() {
        }

        @Override
        public void onRecordStart(boolean success) {
        }

        @Override
        public void onRecordData(byte[] data) {
        }

        @Override
        public void onRecordVolume(int volume) {
            if (page != null) page.onUpdateVolume(volume);
        }

        @Override
        public void onRecordStop() {
            if (page != null) page.onStop3Stream();
        }

        @Override
        public void onRecordError(int errCode, String errMsg) {
            Log.e(TAG, "record error " + errCode + " " + errMsg);
        }
    }
}
