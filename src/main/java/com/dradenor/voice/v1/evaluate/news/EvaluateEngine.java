/*
 * Carries microphone audio from an IAudioRecorder into a list of Evaluators and relays recorder,
 * readiness, result, error and end events to the callbacks taken from the request config, running
 * listener calls through checkRunOnMainThread. setConfig must supply a RequestConfig first;
 * without one, start, stop, cancel and most callbacks return at once, and install supplies the
 * evaluators. When the engine is not yet ready, start only registers itself as evaluator callback,
 * and onReady later starts each evaluator, the recorder and the readiness notice. Cloud responses
 * pass straight through, while native and third-party responses are held in mRespNative and
 * delivered by postRespNative either at once or after mNativeResultWaitTime unless a final cloud
 * result cancels it. When mReConnEvaluateEngine is set, start, stop, cancel and destroy hand the
 * whole call to that engine.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.voice.api.VoiceEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Connects the audio recorder to the evaluators and relays their callbacks on the main thread.
public class EvaluateEngine implements VoiceEngine, EvaluatorCallback, RecorderCallback {
    /**
     * Key that setConfig matches; any other key leaves the configuration unchanged.
     */
    public static final String REQ_CONFIG = "RequestConfig";
    private static final String TAG = "EvaluateEngine";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only in onReady on the main thread, and cleared by setIAudioRecorder, onEnd and
     * both onError paths. start and feed read it, possibly from other threads, hence volatile.
     */
    private volatile boolean isReady;
    /**
     * Set by start (only when not delegating) and cleared by stop, cancel and destroy; read only
     * through isStarted().
     */
    private boolean isStarted;
    private EngineCallback mEngineCallback;
    private EvaluateRequestConfig mEvaluateRequestConfig;
    /**
     * Volatile because recorder listener threads and the main thread both read it; methods copy it
     * to a local before the null and isRecording checks.
     */
    private volatile IAudioRecorder mIAudioRecorder;
    /**
     * When non-null, onRecordStop calls only this and skips the recorder callback and the
     * evaluator stop.
     */
    IAudioCallBack mInnerIAudioCallBack;
    /**
     * Without this hook onReconnect returns false, so connection errors are reported instead of
     * retried.
     */
    IOnReconnect mInnerIOnReconnect;
    /**
     * When set, lifecycle calls are forwarded here and this engine does none of its own work for
     * them.
     */
    EvaluateEngine mReConnEvaluateEngine;
    /**
     * Milliseconds a native response waits for a final cloud result before it is delivered anyway.
     */
    private int mNativeResultWaitTime = 2000;
    /**
     * Starts empty so every loop and getEvaluator lookup is a no-op before install.
     */
    private List<Evaluator> mEvaluatorList = new ArrayList();
    /**
     * Whichever typed config setConfig received last; null keeps the engine inert.
     */
    private RequestConfig mRequestConfig;
    private RecognitionRequestConfig mRecognitionRequestConfig;
    private RecorderCallback mRecorderCallback;
    /**
     * Native or third-party response waiting for delivery; postRespNative clears it once
     * delivered.
     */
    private EvaluateResponse mRespNative;

    /**
     * Replaces the default handling of a recorder stop when registered through setRecorderStatus.
     */
    public interface IAudioCallBack {
        void onStop();
    }

    /**
     * The boolean it returns is ignored by onReconnect; only its presence decides whether a
     * reconnect counts as handled.
     */
    public interface IOnReconnect {
        boolean onReconnect();
    }

    /**
     * Delivers the held native response once. onResult runs it directly or posts it with a delay;
     * cancel, destroy and a final cloud result remove the posted copy.
     */
    DelayedTask postRespNative = new DelayedTask() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31501, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                Evaluator evaluator = EvaluateEngine.this.getEvaluator(1);
                // Delivery needs a callback, a held response and a native evaluator. Clearing
                // mRespNative afterwards means a later run of this task delivers nothing, and
                // status 3 is the value onResult and onResultV2 check to drop cloud results that
                // arrive after it.
                if (EvaluateEngine.this.mEngineCallback != null && EvaluateEngine.this.mRespNative != null && evaluator != null) {
                    EvaluateEngine.this.mEngineCallback.onResult(EvaluateEngine.this.mRespNative);
                    evaluator.setValue(Evaluator.Type.EVALUATOR_STATUS, 3);
                    EvaluateEngine.this.mRespNative = null;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                // Failures are reported through the private onError with code 18 and the engine
                // tag as prefix.
                EvaluateEngine.this.onError(18, EvaluateEngine.TAG + th.getMessage());
            }
        }
    };

    /**
     * Clearing isReady makes the next start wait for onReady again before the new recorder is
     * started.
     */
    public void setIAudioRecorder(IAudioRecorder iAudioRecorder) {
        this.isReady = false;
        this.mIAudioRecorder = iAudioRecorder;
    }

    public IAudioRecorder getIAudioRecorder() {
        return this.mIAudioRecorder;
    }

    /**
     * Either config type replaces mRequestConfig and both callbacks, so the callback field must be
     * assignable to both EngineCallback and RecorderCallback. The config field of the other type
     * keeps its old value, and values of any other type are ignored.
     */
    void setConfig(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 31464, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (REQ_CONFIG.equals(key)) {
            if (value instanceof EvaluateRequestConfig) {
                EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig) value;
                this.mEvaluateRequestConfig = evaluateRequestConfig;
                this.mRequestConfig = evaluateRequestConfig;
                this.mEngineCallback = evaluateRequestConfig.evaluateCallback;
                this.mRecorderCallback = this.mEvaluateRequestConfig.evaluateCallback;
            } else if (value instanceof RecognitionRequestConfig) {
                RecognitionRequestConfig recognitionRequestConfig = (RecognitionRequestConfig) value;
                this.mRecognitionRequestConfig = recognitionRequestConfig;
                this.mRequestConfig = recognitionRequestConfig;
                this.mEngineCallback = recognitionRequestConfig.recognitionCallback;
                this.mRecorderCallback = this.mRecognitionRequestConfig.recognitionCallback;
            }
        }
    }

    /**
     * The given list is stored by reference; null keeps the current list.
     */
    void install(List<Evaluator> evaluatorList) {
        if (evaluatorList != null) {
            this.mEvaluatorList = evaluatorList;
        }
    }

    /**
     * Does nothing without a config and forwards the call when a reconnect engine is set.
     */
    @Override
    public void start() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31465, new Class[0], Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        String msg = LogUtils.stringFormat("%s,isReady = %s,EvaluatorList size = %d", TAG, this.isReady, this.mEvaluatorList.size());
        LogUtils.printLog("voice_engine_start", this.mRequestConfig, msg, System.currentTimeMillis());
        // Returning here leaves this engine's isStarted unchanged.
        EvaluateEngine evaluateEngine = this.mReConnEvaluateEngine;
        if (evaluateEngine != null) {
            evaluateEngine.start();
            return;
        }
        this.isStarted = true;
        if (this.mIAudioRecorder != null) {
            // With no evaluators only the recorder runs, and audio is relayed to the recorder
            // callback alone.
            if (this.mEvaluatorList.size() == 0) {
                startIAudioRecorder();
            } else if (this.isReady) {
                for (Evaluator evaluator : this.mEvaluatorList) {
                    evaluator.start();
                }
                startIAudioRecorder();
            } else if (!this.isReady) {
                for (Evaluator evaluator : this.mEvaluatorList) {
                    evaluator.setCallback(this);
                }
            }
            // Registered in all three recorder branches, also when the recorder is started later
            // from onReady.
            setOnRecordStatusListener();
        } else {
            // Without a recorder, evaluators start at once with no ready check and no callback
            // registration; audio must then arrive through feed.
            for (Evaluator evaluator : this.mEvaluatorList) {
                evaluator.start();
            }
        }
    }

    /**
     * Skips a missing recorder or one already recording, so repeated calls do not restart it;
     * start failures are reported as code 19.
     */
    private void startIAudioRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAudioRecorder iAudioRecorder = this.mIAudioRecorder;
        if (iAudioRecorder == null || iAudioRecorder.isRecording()) {
            return;
        }
        try {
            this.mIAudioRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            onError(19, "EvaluateEngine,AudioRecorder start error:" + e.getMessage());
        }
    }

    /**
     * Installs a fresh listener that routes each recorder event into this engine's
     * RecorderCallback methods; pause and resume events are ignored.
     */
    private void setOnRecordStatusListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31467, new Class[0], Void.TYPE).isSupported || this.mIAudioRecorder == null) {
            return;
        }
        this.mIAudioRecorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31494, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EvaluateEngine.this.onRecordStart(success);
            }

            @Override
            public void onRecording(byte[] data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31495, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                    return;
                }
                EvaluateEngine.this.onRecordData(data);
            }

            @Override
            public void onVolume(int volume) {
                // Volume updates are dropped while no config is set.
                if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 31496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || EvaluateEngine.this.mRequestConfig == null) {
                    return;
                }
                EvaluateEngine.this.onRecordVolume(volume);
            }

            @Override
            public void onStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31497, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EvaluateEngine.this.onRecordStop();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onError(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 31498, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                EvaluateEngine.this.onRecordError(code, msg);
            }
        });
    }

    public boolean isStarted() {
        return this.isStarted;
    }

    /**
     * If the recorder is still recording, only the recorder is stopped here; the evaluators are
     * stopped later in onRecordStop once the recorder reports it has stopped. Otherwise the
     * evaluators stop now. A pending native delivery is not removed.
     */
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31468, new Class[0], Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        LogUtils.printLog("voice_engine_stop", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.isStarted = false;
        EvaluateEngine evaluateEngine = this.mReConnEvaluateEngine;
        if (evaluateEngine != null) {
            evaluateEngine.stop();
            return;
        }
        IAudioRecorder iAudioRecorder = this.mIAudioRecorder;
        if (iAudioRecorder != null && iAudioRecorder.isRecording()) {
            this.mIAudioRecorder.stop();
            return;
        }
        for (Evaluator evaluator : this.mEvaluatorList) {
            evaluator.stop();
        }
    }

    /**
     * Cancels recorder and evaluators and removes any pending delayed native delivery.
     */
    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31469, new Class[0], Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        LogUtils.printLog("voice_engine_cancel", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.isStarted = false;
        EvaluateEngine evaluateEngine = this.mReConnEvaluateEngine;
        if (evaluateEngine != null) {
            evaluateEngine.cancel();
            return;
        }
        if (this.mIAudioRecorder != null) {
            this.mIAudioRecorder.cancel();
        }
        for (Evaluator evaluator : this.mEvaluatorList) {
            evaluator.cancel();
        }
        TaskUtils.removeTask(this.postRespNative);
    }

    /**
     * Unlike stop and cancel, runs even without a config. The engine callback is cleared first, so
     * results, errors and delayed deliveries that arrive later are not forwarded; the recorder is
     * stopped rather than cancelled.
     */
    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.printLog("voice_engine_destroy", this.mRequestConfig, TAG, System.currentTimeMillis());
        this.isStarted = false;
        EvaluateEngine evaluateEngine = this.mReConnEvaluateEngine;
        if (evaluateEngine != null) {
            evaluateEngine.destroy();
            return;
        }
        this.mEngineCallback = null;
        if (this.mIAudioRecorder != null) {
            this.mIAudioRecorder.stop();
        }
        for (Evaluator evaluator : this.mEvaluatorList) {
            evaluator.destroy();
        }
        TaskUtils.removeTask(this.postRespNative);
    }

    /**
     * Forwards the recorder start outcome to the recorder callback on the main thread.
     */
    @Override
    public void onRecordStart(final boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31471, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31503, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (EvaluateEngine.this.mRecorderCallback != null) {
                    EvaluateEngine.this.mRecorderCallback.onRecordStart(success);
                }
            }
        });
    }

    @Override
    public void onRecordData(final byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31472, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Each evaluator receives the chunk as packet type 1 on the recorder's thread, before the
        // main-thread hop that passes the same array to the recorder callback.
        for (Evaluator evaluator : this.mEvaluatorList) {
            evaluator.feed(1, data, data.length);
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31504, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (EvaluateEngine.this.mRecorderCallback != null) {
                    EvaluateEngine.this.mRecorderCallback.onRecordData(data);
                }
            }
        });
    }

    /**
     * Audio pushed from outside is accepted only with a config and once ready. Packet type 0 is
     * converted and pushed into the recorder once, because of the break, and the other types go to
     * every evaluator. With an empty evaluator list the loop never runs, so nothing happens even
     * for type 0.
     */
    @Override
    public void feed(int packetType, byte[] data, int length) {
        if (PatchProxy.proxy(new Object[]{new Integer(packetType), data, new Integer(length)}, this, changeQuickRedirect, false, 31473, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        if (!this.isReady) {
            return;
        }
        for (Evaluator evaluator : this.mEvaluatorList) {
            if (packetType == 0) {
                soundAudioFeed(data);
                break;
            } else {
                evaluator.feed(packetType, data, length);
            }
        }
    }

    /**
     * Converts the bytes to 16-bit samples before checking the recorder, and hands them to the
     * recorder only while it is recording.
     */
    private void soundAudioFeed(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 31474, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        short[] bytes2Shorts = Utils.Bytes2Shorts(data);
        IAudioRecorder iAudioRecorder = this.mIAudioRecorder;
        if (iAudioRecorder == null || !iAudioRecorder.isRecording()) {
            return;
        }
        this.mIAudioRecorder.soundFeedWithCustomAudio(bytes2Shorts, bytes2Shorts.length);
    }

    /**
     * Forwards the recorder volume on the main thread.
     */
    @Override
    public void onRecordVolume(final int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 31475, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31505, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (EvaluateEngine.this.mRecorderCallback != null) {
                    EvaluateEngine.this.mRecorderCallback.onRecordVolume(volume);
                }
            }
        });
    }

    /**
     * Needs both a config and a recorder. On the main thread, an inner audio callback takes over
     * completely; otherwise the recorder callback is told, and the evaluators are stopped only if
     * the recorder is no longer recording by the time the task runs.
     */
    @Override
    public void onRecordStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mRequestConfig != null && this.mIAudioRecorder != null) {
            checkRunOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31506, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (EvaluateEngine.this.mInnerIAudioCallBack != null) {
                        EvaluateEngine.this.mInnerIAudioCallBack.onStop();
                        return;
                    }
                    if (EvaluateEngine.this.mRecorderCallback != null) {
                        EvaluateEngine.this.mRecorderCallback.onRecordStop();
                    }
                    if (EvaluateEngine.this.mIAudioRecorder.isRecording()) {
                        return;
                    }
                    for (Evaluator evaluator : EvaluateEngine.this.mEvaluatorList) {
                        evaluator.stop();
                    }
                }
            });
        }
    }

    /**
     * The raw recorder code is mapped through Utils.convertErrorCode with the current config
     * before it reaches the recorder callback.
     */
    @Override
    public void onRecordError(final int errCode, final String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 31477, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31507, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (EvaluateEngine.this.mRecorderCallback != null) {
                    EvaluateEngine.this.mRecorderCallback.onRecordError(Utils.convertErrorCode(EvaluateEngine.this.mRequestConfig, errCode), errMsg);
                }
            }
        });
    }

    /**
     * Each evaluator that reports ready is started on the main thread. Only the first report while
     * isReady is false starts the recorder and fires mEngineCallback.onReady, then isReady turns
     * true, so later evaluators just start. The logged isReady is read before the hop. Failures
     * are reported as code 20.
     */
    @Override
    public void onReady(final Evaluator evaluator) {
        if (PatchProxy.proxy(new Object[]{evaluator}, this, changeQuickRedirect, false, 31478, new Class[]{Evaluator.class}, Void.TYPE).isSupported || this.mRequestConfig == null || evaluator == null) {
            return;
        }
        String msg = LogUtils.stringFormat("%s,isReady = %s", TAG, this.isReady);
        LogUtils.printLog("voice_engine_ready", this.mRequestConfig, msg, System.currentTimeMillis());
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31508, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    evaluator.start();
                    if (!EvaluateEngine.this.isReady) {
                        EvaluateEngine.this.startIAudioRecorder();
                        if (EvaluateEngine.this.mEngineCallback != null) {
                            EvaluateEngine.this.mEngineCallback.onReady();
                        }
                    }
                    EvaluateEngine.this.isReady = true;
                } catch (Throwable th) {
                    th.printStackTrace();
                    EvaluateEngine.this.onError(20, EvaluateEngine.TAG + th.getMessage());
                }
            }
        });
    }

    /**
     * Evaluator errors are handled on the main thread. Code 195 only stops the engine and reports
     * nothing, and without an engine callback the error is dropped.
     */
    @Override
    public void onError(final Evaluator evaluator, final int errCode, final String errMsg) {
        if (PatchProxy.proxy(new Object[]{evaluator, new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 31479, new Class[]{Evaluator.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31509, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (errCode == 195) {
                        EvaluateEngine.this.stop();
                    } else if (EvaluateEngine.this.mEngineCallback != null) {
                        // Only a connection error from the evaluator whose type is 0, the one
                        // getEvaluator(0) returns as online, is offered to onReconnect; a handled
                        // reconnect hides the error, and a refused one resets the retry count
                        // before reporting.
                        if (evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE) == 0 && ZybOnlineEvaluator.isConnectError(errCode)) {
                            if (EvaluateEngine.this.onReconnect()) {
                                return;
                            } else {
                                EvaluateEngine.this.mRequestConfig.reqContext.retryCount = 0;
                            }
                        }
                        // Resetting firstSendDataTime and isReady makes the next start wait for
                        // onReady and record a fresh first-send time.
                        EvaluateEngine.this.errorStatis(errCode, "onError() :" + errMsg);
                        EvaluateEngine.this.mRequestConfig.firstSendDataTime = 0L;
                        EvaluateEngine.this.isReady = false;
                        Evaluator nativeEvaluator = EvaluateEngine.this.getEvaluator(1);
                        Evaluator onlineEvaluator = EvaluateEngine.this.getEvaluator(0);
                        // With both evaluators present, the whole engine stops only when both
                        // report status 4; otherwise just the failing evaluator stops so the other
                        // can still deliver a result. With only one present, the engine stops.
                        if (nativeEvaluator != null && onlineEvaluator != null) {
                            boolean nativeFinished = nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                            boolean onlineFinished = onlineEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                            if (nativeFinished && onlineFinished) {
                                EvaluateEngine.this.stop();
                            } else {
                                evaluator.stop();
                            }
                        } else {
                            EvaluateEngine.this.stop();
                        }
                        // The error is reported after the stop calls, using the mapped error code.
                        EvaluateEngine.this.mEngineCallback.onError(Utils.convertErrorCode(EvaluateEngine.this.mRequestConfig, errCode), errMsg);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the code, captures the current stack as text and sends it to three statistics calls and
     * the log. Exceptions are swallowed so a reporting failure cannot block the caller's error
     * callback.
     */
    private void errorStatis(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 31480, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            int convertErrorCode = Utils.convertErrorCode(this.mRequestConfig, errCode);
            String trace = Log.getStackTraceString(new Throwable());
            String msg = LogUtils.stringFormat("%s,errCode = %d,errMsg = %s,StackTrace = %s", TAG, convertErrorCode, errMsg, trace);
            StatistUtils.evaluateRecognizeSusRatio(this.mRequestConfig, Constant.STATUS_FAIL, convertErrorCode, msg);
            StatistUtils.evaluateRecognizeFail(this.mRequestConfig, convertErrorCode, msg);
            StatistUtils.onExceptionStatis(this.mRequestConfig, "errCode = " + convertErrorCode + ",errMsg = " + errMsg, trace);
            LogUtils.printLog("voice_engine_error", this.mRequestConfig, msg, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the reconnect hook exists and the retry limit is not reached.
     * Example: retryCount 0 becomes 1 and returns true, 1 becomes 2 and returns true, and at 2 it
     * returns false, after which the caller resets it to 0. Reconnecting also needs either
     * upload-after-recording mode or a recorder that is still recording.
     */
    private boolean onReconnect() {
        boolean canReconnect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31481, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.mRequestConfig == null || this.mIAudioRecorder == null) {
            return false;
        }
        if (this.mRequestConfig.isRecordCompleteUpload()) {
            canReconnect = true;
        } else {
            canReconnect = this.mIAudioRecorder.isRecording();
        }
        if (!canReconnect || this.mRequestConfig.reqContext.retryCount >= 2) {
            return false;
        }
        RequestConfig requestConfig = this.mRequestConfig;
        // The counter is raised before the hook is checked, so without a hook it grows and false
        // is returned.
        requestConfig.reqContext.retryCount++;
        if (this.mInnerIOnReconnect != null) {
            this.mInnerIOnReconnect.onReconnect();
            EngineCallback engineCallback = this.mEngineCallback;
            if (engineCallback != null) {
                engineCallback.onReconnect();
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Engine-side failures (codes 18, 19, 20) clear isReady on the main thread, then are logged
     * and reported only if an engine callback is still set.
     */
    private void onError(final int errCode, final String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 31482, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31510, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    EvaluateEngine.this.isReady = false;
                    if (EvaluateEngine.this.mEngineCallback != null) {
                        EvaluateEngine.this.errorStatis(errCode, "local onError() :" + errMsg);
                        EvaluateEngine.this.mEngineCallback.onError(Utils.convertErrorCode(EvaluateEngine.this.mRequestConfig, errCode), errMsg);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts responses by resultSource on the main thread. A cloud response is dropped once the
     * native one has been delivered (status 3); otherwise a success is forwarded, a final one
     * first cancels the pending native delivery, and a failure becomes an error only when the
     * request does not use WebSocket. Other sources are ignored.
     */
    @Override
    public void onResult(Evaluator evaluator, final EvaluateResponse resp) {
        if (PatchProxy.proxy(new Object[]{evaluator, resp}, this, changeQuickRedirect, false, 31483, new Class[]{Evaluator.class, EvaluateResponse.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31499, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (EvaluateEngine.this.mEngineCallback == null) {
                        return;
                    }
                    if ("Zyb_Cloud".equals(resp.resultSource)) {
                        Evaluator nativeEvaluator = EvaluateEngine.this.getEvaluator(1);
                        boolean nativeResultSent;
                        if (nativeEvaluator != null && nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 3) {
                            nativeResultSent = true;
                        } else {
                            nativeResultSent = false;
                        }
                        if (nativeResultSent) {
                            return;
                        }
                        if (Utils.isSuccessResponse(resp.status)) {
                            // A final cloud result wins: the delayed native delivery is removed so
                            // the caller receives only one final answer.
                            if (resp.result.isFinal) {
                                TaskUtils.removeTask(EvaluateEngine.this.postRespNative);
                            }
                            EvaluateEngine.this.mEngineCallback.onResult(resp);
                        } else if (!EvaluateEngine.this.mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                            EvaluateEngine.this.errorStatis(resp.status, "onResult() :" + resp.resultOrigin);
                            EvaluateEngine.this.mEngineCallback.onError(Utils.convertErrorCode(EvaluateEngine.this.mRequestConfig, resp.status), resp.resultOrigin);
                        }
                    } else if ("Third_CS_Cloud".equals(resp.resultSource) || "Third_CS_Native".equals(resp.resultSource)) {
                        // The native response is held first because postRespNative reads the
                        // field, not this local.
                        EvaluateEngine.this.mRespNative = resp;
                        Evaluator onlineEvaluator = EvaluateEngine.this.getEvaluator(0);
                        if (onlineEvaluator == null) {
                            EvaluateEngine.this.postRespNative.run();
                            return;
                        }
                        // Online status 1 or 4, or no online evaluator, delivers the native
                        // response now; status 3 leaves it held without delivery; any other status
                        // waits mNativeResultWaitTime, 2000 ms by default, for a final cloud
                        // result to cancel it.
                        int value = onlineEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS);
                        if (value != 3) {
                            if (value == 1) {
                                EvaluateEngine.this.postRespNative.run();
                            } else if (value == 4) {
                                EvaluateEngine.this.postRespNative.run();
                            } else {
                                TaskUtils.postDelayed(EvaluateEngine.this.postRespNative, EvaluateEngine.this.mNativeResultWaitTime);
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    EvaluateEngine.this.onError(18, "EvaluateEngine,onResult:" + th.getMessage());
                }
            }
        });
    }

    /**
     * Follows the cloud branch of onResult for every response regardless of its source, but checks
     * isFinalV2 and forwards the separate result string through onResultV2.
     */
    @Override
    public void onResultV2(Evaluator evaluator, final EvaluateResponse resp, final String result) {
        if (PatchProxy.proxy(new Object[]{evaluator, resp, result}, this, changeQuickRedirect, false, 31484, new Class[]{Evaluator.class, EvaluateResponse.class, String.class}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31500, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (EvaluateEngine.this.mEngineCallback == null) {
                        return;
                    }
                    Evaluator nativeEvaluator = EvaluateEngine.this.getEvaluator(1);
                    boolean nativeResultSent = nativeEvaluator != null && nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 3;
                    if (nativeResultSent) {
                        return;
                    }
                    if (Utils.isSuccessResponse(resp.status)) {
                        if (resp.isFinalV2) {
                            TaskUtils.removeTask(EvaluateEngine.this.postRespNative);
                        }
                        EvaluateEngine.this.mEngineCallback.onResultV2(result);
                    } else if (!EvaluateEngine.this.mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                        EvaluateEngine.this.errorStatis(resp.status, "onResult() :" + resp.resultOrigin);
                        EvaluateEngine.this.mEngineCallback.onError(Utils.convertErrorCode(EvaluateEngine.this.mRequestConfig, resp.status), resp.resultOrigin);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    EvaluateEngine.this.onError(18, "EvaluateEngine,onResult:" + th.getMessage());
                }
            }
        });
    }

    /**
     * Returns the first evaluator whose EVALUATOR_TYPE equals type, or null. Callers ask for 1 as
     * native and 0 as online.
     */
    public Evaluator getEvaluator(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 31485, new Class[]{Integer.TYPE}, Evaluator.class);
        if (proxy.isSupported) {
            return (Evaluator) proxy.result;
        }
        for (Evaluator evaluator : this.mEvaluatorList) {
            if (type == evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE)) {
                return evaluator;
            }
        }
        return null;
    }

    /**
     * Clears isReady on the main thread so the next start waits for onReady again, then forwards
     * onEnd.
     */
    @Override
    public void onEnd(Evaluator evaluator, int endCode) {
        if (PatchProxy.proxy(new Object[]{evaluator, new Integer(endCode)}, this, changeQuickRedirect, false, 31486, new Class[]{Evaluator.class, Integer.TYPE}, Void.TYPE).isSupported || this.mRequestConfig == null) {
            return;
        }
        LogUtils.printLog("voice_engine_end", this.mRequestConfig, TAG, System.currentTimeMillis());
        checkRunOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31502, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EvaluateEngine.this.isReady = false;
                if (EvaluateEngine.this.mEngineCallback != null) {
                    EvaluateEngine.this.mEngineCallback.onEnd();
                }
            }
        });
    }

    /**
     * Pauses only the recorder; evaluators stay running and simply receive no new chunks.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31487, new Class[0], Void.TYPE).isSupported || this.mIAudioRecorder == null) {
            return;
        }
        this.mIAudioRecorder.pause();
    }

    /**
     * Resumes only the recorder; evaluators are not touched.
     */
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31488, new Class[0], Void.TYPE).isSupported || this.mIAudioRecorder == null) {
            return;
        }
        this.mIAudioRecorder.resume();
    }

    /**
     * Runs inline when already on the main looper, otherwise posts to the main handler. When
     * posted, the caller returns first and the task reads engine fields when it runs, not when it
     * was queued.
     */
    private void checkRunOnMainThread(Runnable run) {
        if (PatchProxy.proxy(new Object[]{run}, this, changeQuickRedirect, false, 31489, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            TaskUtils.getMainHandler().post(run);
        }
    }

    /**
     * Once set, start, stop, cancel and destroy are forwarded to this engine, while callbacks
     * arriving here are still handled locally.
     */
    void setOnReconnectEvaluateEngine(EvaluateEngine engine) {
        this.mReConnEvaluateEngine = engine;
    }

    /**
     * Registering a callback replaces the default stop handling in onRecordStop; null restores it.
     */
    void setRecorderStatus(IAudioCallBack iAudioCallBack) {
        this.mInnerIAudioCallBack = iAudioCallBack;
    }

    /**
     * The hook's presence enables reconnects in onReconnect; null disables them.
     */
    void setReconnect(IOnReconnect iOnReconnect) {
        this.mInnerIOnReconnect = iOnReconnect;
    }
}
