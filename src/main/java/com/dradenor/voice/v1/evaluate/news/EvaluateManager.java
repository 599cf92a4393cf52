/*
 * Builds voice evaluation engines from a global config that init stores and from a per-request
 * config, all through one shared instance. init keeps the GlobalConfig and starts an empty
 * CloudConfig, which download later replaces with the JSON fetched from config_url.
 * createEvaluateEngine first rewrites the request config. It then has the evaluator and recorder
 * factories build evaluators and a recorder from all three configs, and adds two hooks to the
 * engine: a second pass over the finished recording, and a reconnect that builds a follow-up
 * engine reading the recorded file. init should run first: the Cronet getters dereference
 * mGlobalConfig, download does nothing while that config fails Utils.checkParams, and the
 * factories receive it.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.voice.api.IVoiceEngine;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_model.ModelManager;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelTool;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.third.cs.CSC;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zyb.okhttp3.Call;
import zyb.okhttp3.Callback;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public class EvaluateManager {
    /**
     * Shared by every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "EvaluateManager";
    private GlobalConfig mGlobalConfig;
    private CloudConfig mCloudConfig;
    private Gson mGson;
    private EvaluatorFactory mFactory = new EvaluatorFactory();
    private RecorderFactory mRecorderFactory = new RecorderFactory();
    /**
     * Created eagerly when the class loads, and the constructor is private, so the configs and
     * factories below are shared process-wide.
     */
    public static final EvaluateManager mInstance = new EvaluateManager();

    private EvaluateManager() {
        mGson = GsonProvider.getGson();
    }

    public static EvaluateManager getInstance() {
        return mInstance;
    }

    /**
     * 初始化
     */
    public EvaluateManager init(GlobalConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 31511, new Class[]{GlobalConfig.class}, EvaluateManager.class);
        if (proxy.isSupported) {
            return (EvaluateManager) proxy.result;
        }
        // When Utils.checkParams reports true for the config, init returns without touching state,
        // so an earlier GlobalConfig and CloudConfig stay in place.
        if (Utils.checkParams(config)) {
            return this;

        }
        mGlobalConfig = config;
        // Each successful init discards any CloudConfig already downloaded, so download has to run
        // after init to fill it again.
        mCloudConfig = new CloudConfig();
        return this;
    }

    /**
     * Dereferences mGlobalConfig, so it needs a successful init beforehand; the same holds for the
     * WebSocket getter below.
     */
    public boolean getUseCronetHttp(){
        return mGlobalConfig.useCronetHttp;
    }

    public boolean getUseCronetWebSocket(){
        return mGlobalConfig.useCronetWebSocket;
    }
    /**
     * 预加载CS资源
     */
    public void preLoadCS(GlobalConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 31512, new Class[]{GlobalConfig.class}, Void.TYPE).isSupported || mGson == null) {
            return;
        }
        if (Utils.checkParams(config)) {
            return;
        }

        // The CS model root is optional: when ModelTool returns no stored model, the loader gets
        // null for it.
        ModelResRoot bean = ModelTool.getModel(mGson, ModelPreference.VOICE_CS_RES);
        CSC csc = new CSC();
        // config.csGlobalConfig must be non-null, since both preload flags are read from it.
        csc.onCreateLoad(config, config.csGlobalConfig.isChinesePreLoad,
                config.csGlobalConfig.isWordPreLoad, bean != null ? bean.resRoot : null);
    }

    /**
     * 设置评测器工厂
     *
     * @param factory 自定义评测器工厂
     */
    public void setEvaluatorFactory(EvaluatorFactory factory) {
        // Must not be null, because every later createEvaluateEngine, its complete-upload second
        // pass and each reconnect engine take their evaluators from it.
        mFactory = factory;
    }

    /**
     * 创建评测引擎
     */
    public IVoiceEngine createEvaluateEngine(final RequestConfig requestConfig) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 31513, new Class[]{RequestConfig.class}, IVoiceEngine.class);
        if (proxy.isSupported) {
            return (IVoiceEngine) proxy.result;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // Returns null rather than throwing when the request fails Utils.checkParams, there is no
        // network connection, no permission service is registered, or RECORD_AUDIO is not granted;
        // callers must check for null.
        if (Utils.checkParams(requestConfig) || !NetworkUtils.isNetworkConnected() || service == null || !service.hasPermissions("android.permission.RECORD_AUDIO")) {
            return null;
        }
        // Kept only so the cloud config download can attach the latest request to its log lines.
        this.mRequestConfig = requestConfig;
        // Runs before any evaluator is created, so the request config they are built and
        // configured from already carries the new UUID, WebSocket flag and URL.
        dealReqConfig(requestConfig);
        final EvaluateEngine engineOrigin = new EvaluateEngine();
        engineOrigin.setConfig("RequestConfig", requestConfig);
        // The list can be empty when no evaluator applies to this request.
        List<Evaluator> evaluatorList = mFactory.createEvaluatorList(mCloudConfig, mGlobalConfig, requestConfig);
        for (Evaluator evaluator : evaluatorList) {
            evaluator.applyConfig(mGlobalConfig, requestConfig);
        }
        engineOrigin.install(evaluatorList);
        final IAudioRecorder iAudioRecorderOrigin = mRecorderFactory.createRecorder(mCloudConfig, mGlobalConfig, requestConfig);
        engineOrigin.setIAudioRecorder(iAudioRecorderOrigin);
        //任务结束自动上传整段录音数据处理
        if (requestConfig.isRecordCompleteUpload()) {
            // When the recorder stops, the same engine is reset with new evaluators and a new
            // recorder for a second pass over the whole recording.
            engineOrigin.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                @Override
                public void onStop() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31518, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dealRecordCompleteUpload(requestConfig, engineOrigin);
                }
            });
        } else {
            // No stop callback, so stopping ends the task without a second pass.
            engineOrigin.setRecorderStatus(null);
        }

        //重连数据处理
        engineOrigin.setReconnect(new EvaluateEngine.IOnReconnect() {
            @Override
            public boolean onReconnect() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31519, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                try {
                    // Only the main thread may switch engines; a call from any other thread
                    // returns false and changes nothing.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        //非ui线程不处理
                        return false;
                    }
                    IAudioRecorder audioRecorder = engineOrigin.getIAudioRecorder();
                    final EvaluateEngine reConnEvaluateEngine = new EvaluateEngine();
                    reConnEvaluateEngine.setConfig("RequestConfig", requestConfig);
                    List<Evaluator> evaluatorListReconnect = new ArrayList<>();
                    // The follow-up engine gets a ZYB evaluator newly made by the factory. It also
                    // gets the first evaluator in the original list whose EVALUATOR_TYPE value is
                    // 1, if there is one, reused rather than recreated.
                    Evaluator zybEvaluatorReconnect = mFactory.createZYBEvaluator(mCloudConfig, mGlobalConfig, requestConfig);
                    zybEvaluatorReconnect.applyConfig(mGlobalConfig, requestConfig);
                    evaluatorListReconnect.add(zybEvaluatorReconnect);
                    Evaluator nativeEvaluator = null;
                    for (Evaluator evaluator : evaluatorList) {
                        if (evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE) == 1) {
                            nativeEvaluator = evaluator;
                            break;
                        }
                    }
                    if (nativeEvaluator != null) {
                        evaluatorListReconnect.add(nativeEvaluator);
                    }
                    reConnEvaluateEngine.install(evaluatorListReconnect);
                    // These writes change the request config shared with the original engine. The
                    // recorder built next therefore reads the appended record file, and the
                    // settings stay in place for any later reconnect.
                    requestConfig.recordConfig.setAppendRecordFile(true);
                    requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
                    IAudioRecorder iAudioRecorder = mRecorderFactory.createRecorder(mCloudConfig, mGlobalConfig, requestConfig);
                    reConnEvaluateEngine.setIAudioRecorder(iAudioRecorder);
                    // Only for these two recorder types do both recorders get deal type 1. When
                    // the follow-up engine's stop callback fires, the original recorder goes back
                    // to 0. The follow-up engine then takes over the original recorder and
                    // restarts if that recorder is still recording, and otherwise stops.
                    if (audioRecorder instanceof Pcm2Mp3Recorder || audioRecorder instanceof CustomAudioRecorder) {
                        //录音设置策略
                        audioRecorder.setDealType(1);
                        iAudioRecorder.setDealType(1);
                        reConnEvaluateEngine.setRecorderStatus(new EvaluateEngine.IAudioCallBack() {
                            @Override
                            public void onStop() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31520, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    iAudioRecorderOrigin.setDealType(0);
                                    // The callback removes itself first, so a later stop of the
                                    // restarted engine does not run this hand-back again.
                                    reConnEvaluateEngine.setRecorderStatus(null);
                                    requestConfig.reqContext.isSwitchStatus = false;
                                    if (iAudioRecorderOrigin.isRecording()) {
                                        reConnEvaluateEngine.setIAudioRecorder(iAudioRecorderOrigin);
                                        reConnEvaluateEngine.start();
                                    } else {
                                        reConnEvaluateEngine.stop();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Reusing this handler chains reconnects. Each later reconnect still reads the
                    // recorder of the original engine captured here and registers its new engine
                    // on that original engine.
                    reConnEvaluateEngine.setReconnect(this);
                    reConnEvaluateEngine.start();
                    engineOrigin.setOnReconnectEvaluateEngine(reConnEvaluateEngine);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Creation statistics and the log entry are recorded only on success; the null returns
        // above record nothing.
        StatistUtils.engineCreateStatis(requestConfig, true);
        LogUtils.printLog("voice_engine_create", requestConfig, TAG, System.currentTimeMillis());
        return engineOrigin;
    }

    /**
     * Every call stamps a new engine UUID, and only operation type 0 touches the transport. For
     * example, realTimeMode true with complete-upload off sets the WebSocket flag and rewrites the
     * URL. realTimeMode false, with WebSocket already on, still rewrites the URL through
     * Utils.getEvalWssUrl.
     */
    private void dealReqConfig(RequestConfig requestConfig) {
        if (PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 31514, new Class[]{RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        requestConfig.setEngineUUID(StatistUtils.getUUID());
        if (requestConfig.getOperationType() == 0) {
            if (requestConfig.realTimeMode && !requestConfig.isRecordCompleteUpload()) {
                //实时传输开启ws
                requestConfig.zybRequestConfig.setUseWebSocket(true);
            }
            if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                String url = Utils.getEvalWssUrl(requestConfig);
                requestConfig.zybRequestConfig.setEvaluateUrl(url);
            }
        }
    }

    /**
     * Second pass, run from the stop callback: it rebuilds the evaluators and the recorder on the
     * same engine, then starts the engine again.
     */
    private void dealRecordCompleteUpload(RequestConfig requestConfig, EvaluateEngine engineOrigin) {
        if (PatchProxy.proxy(new Object[]{requestConfig, engineOrigin}, this, changeQuickRedirect, false, 31515, new Class[]{RequestConfig.class, EvaluateEngine.class}, Void.TYPE).isSupported || requestConfig == null || engineOrigin == null) {
            return;
        }
        if (requestConfig.logEnable) {
            Log.d(TAG, "dealRecordCompleteUpload");
        }
        // Both factory methods return no evaluator unless isEvaluateRecord is true, so it is set
        // before the list is rebuilt.
        requestConfig.isEvaluateRecord = true;
        //录音结束后 模拟上传整段录音数据处理
        List<Evaluator> evaluatorList = mFactory.createEvaluatorList(mCloudConfig, mGlobalConfig, requestConfig);
        for (Evaluator evaluator : evaluatorList) {
            evaluator.applyConfig(mGlobalConfig, requestConfig);
        }
        // The stop callback is removed first, so stopping this second pass does not call back into
        // this method and start a third.
        engineOrigin.setRecorderStatus(null);
        engineOrigin.install(evaluatorList);//重置评测器
        // The source type is set before the recorder is created, so the new recorder is built from
        // FILE_DATA rather than from the setting the live recording used.
        requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
        engineOrigin.setIAudioRecorder(mRecorderFactory.createRecorder(mCloudConfig, mGlobalConfig, requestConfig));//重置录音器
        try {
            engineOrigin.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private RequestConfig mRequestConfig;
    private boolean isDownLoading;
    private String serverAPI;

    /**
     * 云控下载
     */
    public void download() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31516, new Class[0], Void.TYPE).isSupported || Utils.checkParams(mGlobalConfig)) {
            return;
        }
        // isDownLoading is set before the request is queued. It is set back to false once the
        // request fails, the response is handled, or queuing throws.
        if (isDownLoading) {
            return;
        }
        // Read before the try so the catch can report the same URL.
        final String url = mGlobalConfig.config_url;
        try {
            isDownLoading = true;
            LogUtils.printLog("voice_download_config", mRequestConfig, Constant.STATUS_START, LogUtils.stringFormat("%s,url = %s", TAG,
                    url), System.currentTimeMillis());
            StatistUtils.configDownloadSusRatio(Constant.STATUS_START, 0, "");
            OkHttpClient.Builder builder =OkHttpClientFactory.getInstance().createClientBuilder();
            // Passes the useCronetHttp flag from the global config to the client builder.
            builder.a(mGlobalConfig.useCronetHttp);
            OkHttpClient client=builder.build();

            Request request = new Request.Builder().a(url)
                    .a()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 31521, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    isDownLoading = false;
                    LogUtils.printLog("voice_download_config", mRequestConfig, Constant.STATUS_FAIL, LogUtils.stringFormat("%s,errorMsg = %s", TAG,
                            e.getMessage()), System.currentTimeMillis());
                    // Code 21 marks a failed request; the outer catch uses 22 for an exception
                    // thrown while building or queuing it.
                    StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL, 21, TAG + e.getMessage());
                    StatistUtils.configOrModelDownloadFail(Events.VOICE_CONFIG_DOWNLOAD_FAIL, 21, TAG + e.getMessage(), url);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 31522, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // The body is read and parsed whatever the HTTP status is. Any exception,
                        // including a missing body or bad JSON, lands in the catch below and keeps
                        // the previous cloud config.
                        String string = response.body().string();
                        if (mGlobalConfig.logEnable) {
                            Log.d(TAG, "OkHttpClient onResponse: " + string);
                        }
                        LogUtils.printLog("voice_download_config", mRequestConfig, Constant.STATUS_SUS, LogUtils.stringFormat("%s,result = %s", TAG,
                                string), System.currentTimeMillis());
                        StatistUtils.configDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                        // The parsed config replaces mCloudConfig from the network callback, and
                        // later createEvaluateEngine calls pass it to both factories.
                        mCloudConfig = GsonProvider.getGson().fromJson(string, CloudConfig.class);
                        ModelManager.downLoadModeRetraceConfig(mGlobalConfig, mCloudConfig);
                        isDownLoading = false;
                    } catch (Throwable e) {
                        // 忽略解析异常
                        isDownLoading = false;
                    }
                }
            });
        } catch (Exception e) {
            isDownLoading = false;
            e.printStackTrace();
            StatistUtils.configDownloadSusRatio(Constant.STATUS_FAIL, 22, TAG + e.getMessage());
            StatistUtils.configOrModelDownloadFail(Events.VOICE_CONFIG_DOWNLOAD_FAIL, 22, TAG + e.getMessage(), url);
        }
    }
}
