/*
 * Drives the aiengine object through creation, start, audio feeding, stop and destruction, and
 * turns each outcome into a ResultCallBack call. onCreateLoad builds a JSON config from
 * GlobalConfig and creates aiengine on a single worker thread. start and stop queue their work on
 * that same thread, so those tasks run in call order; feed and onDestroy run on the caller's
 * thread. start registers a g listener whose events reach onResult through runOnUiThread, and feed
 * holds byte chunks until start's task finishes. The volatile flags isCreating, isStarted and
 * isStartFail coordinate these threads.
 */
package com.dradenor.voice.v1.evaluate.third.cs;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.baidu.homework.common.handler.MainThreadHandler;
import com.lanvatia.eval.a_2;
import com.lanvatia.eval.b_2;
import com.lanvatia.eval.f;
import com.lanvatia.eval.g;
import com.lanvatia.eval.j;
import com.lanvatia.eval.k;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CSC {
    private static String TAG = "CSC";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A pool of one thread runs the create, start and stop tasks one at a time in submission
     * order, so a stop() queued after start() runs after that start task.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);
    /**
     * Non-null only from the create onSuccess callback until a release by the listener's onError,
     * a failed push in feed() or onDestroy; isEnable() and every push in feed() check it.
     */
    private b_2 aiengine = null;
    /**
     * Read once per start(): when true, start passes a new a_2.b_2 and audio is expected through
     * feed(); when false, a builder set up from the record config and a file path is passed
     * instead.
     */
    private volatile boolean outerFeed = false;
    /**
     * Read on the worker thread when the create and start tasks run, so it must be set before
     * onCreateLoad and start for the value to apply to both.
     */
    private volatile boolean useNative = false;
    private Context context;
    private ResultCallBack resultCallBack;
    private RequestConfig reqConfig;
    private String recFilePath;
    /**
     * Chunks waiting to be pushed; feed() fills and drains this list on the thread that calls it.
     */
    private List<DataWrapper> list = new LinkedList<>();
    /**
     * Set on the caller's thread before the create task is queued and cleared in either create
     * callback, so a second onCreateLoad while one is pending returns at once.
     */
    private volatile boolean isCreating = false;
    /**
     * Cleared at the top of start() and set at the end of its worker task, even when the call into
     * aiengine failed; feed() holds chunks until then.
     */
    private volatile boolean isStarted = false;
    /**
     * Once true, feed() leaves its loop with any remaining chunks still in list, to be pushed by a
     * later feed() after start() clears this flag again.
     */
    private volatile boolean isStartFail = false;

    /**
     * onError codes: 1002 create, 1003 start config or start call, 1004 listener error, 1005 push,
     * 1006 stop.
     */
    public interface ResultCallBack {
        /**
         * 引擎加载完成
         */
        void onReady();

        /**
         * Called for every non-error listener event, not only final results, always through
         * runOnUiThread.
         */
        void onResult(f evalResult);

        /**
         * Only 1004 goes through runOnUiThread; the other codes are raised directly on whatever
         * thread reaches the failing step.
         */
        void onError(int errCode, String errMsg);
    }

    /**
     * Pairs a chunk with its byte count so feed() can hand both to aiengine later; size is passed
     * on as given and is not checked against the array length.
     */
    public static class DataWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        private byte[] bytes;
        private int size;

        private DataWrapper() {}

        public void setBytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    private void runOnWorkerThread(Runnable runnable) {
        // If PatchProxy reports the call as supported, the method returns at once and the rest of
        // the body is skipped; the same check opens most methods and runnables here.
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 31566, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        workerThread.execute(runnable);
    }

    /**
     * Starts creating aiengine without blocking; isChinese, isWord and resRoot matter only when
     * useNative is set. The outcome arrives as onReady or onError 1002, and nothing happens if
     * creation is pending or an instance already exists.
     */
    public void onCreateLoad(final GlobalConfig globalConfig, final boolean isChinese, final boolean isWord, final String resRoot) {
        if (PatchProxy.proxy(new Object[]{globalConfig, new Byte(isChinese ? (byte) 1 : (byte) 0), new Byte(isWord ? (byte) 1 : (byte) 0), resRoot}, this, changeQuickRedirect, false, 31567, new Class[]{GlobalConfig.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isCreating || aiengine != null) {
            return;
        }
        // context is stored on the caller's thread before the task is queued, and the start task
        // and getAviFile read it later.
        context = globalConfig.context;
        isCreating = true;
        runOnWorkerThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31579, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                JSONObject cfgJson = new JSONObject();
                try {
                    String provision = AIEngineHelper.extractResourceOnce(context.getApplicationContext(), "aiengine.provision", false);
                    cfgJson.put("appKey", globalConfig.csGlobalConfig.csAppKey);
                    cfgJson.put("secretKey", globalConfig.csGlobalConfig.csSecretKey);
                    cfgJson.put("provision", provision);
                    if (useNative) {
                        // If loadNativeCfgJson returns null, JSONObject.put removes the native key
                        // instead of storing null.
                        JSONObject nativeJson = loadNativeCfgJson(isChinese, isWord, resRoot);
                        cfgJson.put("native", nativeJson);
                    } else {
                        JSONObject cloudJson = new JSONObject();
                        cloudJson.put("enable", 1);
                        cfgJson.put("cloud", cloudJson);
                    }
                } catch (Exception e) {
                    // An exception here is only printed; creation still goes ahead with whatever
                    // keys were added before it.
                    e.printStackTrace();
                }

                // Taken just before the create call so the time reported on success covers the
                // whole creation.
                final long startCreateTime = System.currentTimeMillis();
                b_2.a(context, cfgJson, new b_2.a_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(b_2 eng) {
                        if (PatchProxy.proxy(new Object[]{eng}, this, changeQuickRedirect, false, 31580, new Class[]{b_2.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        StatistUtils.useTimeStatis(Events.VOICE_CS_ENGINE_CREATE, System.currentTimeMillis() - startCreateTime);
                        // aiengine is assigned before isCreating is cleared and before onReady
                        // fires, so a start() issued from onReady finds it set.
                        aiengine = eng;
                        isCreating = false;

                        if (resultCallBack != null) {
                            resultCallBack.onReady();
                        }
                    }

                    @Override
                    public void onFail(k ret) {
                        if (PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 31581, new Class[]{k.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        isCreating = false;
                        aiengine = null;

                        if (resultCallBack != null) {
                            // For example, a k with a = 5 and b = "x" gives the message "CSC,errId
                            // = 5,error = x".
                            resultCallBack.onError(1002, TAG + ",errId = " + ret.a + ",error = " + ret.b);
                        }
                    }
                });
            }
        });
    }

    /**
     * False while creation is still pending and after any release, so callers can use it to decide
     * whether start() can succeed.
     */
    public boolean isEnable() {
        return aiengine != null;
    }

    /**
     * The setters return this so calls can be chained before onCreateLoad or start.
     */
    public CSC setOuterFeed(boolean outerFeed) {
        this.outerFeed = outerFeed;
        return this;
    }

    public CSC setUseNative(boolean useNative) {
        this.useNative = useNative;
        return this;
    }

    /**
     * Indexed by loadNativeCfgJson: Chinese word 0, Chinese sentence 1, English word 2, English
     * sentence 3.
     */
    private String[] dirLoadName = new String[]{"commonRes/wrdraw", "commonRes/sntraw", "en.word.score", "en.sent.score"};

    /**
     * Begins one session: the caller's thread checks aiengine and resets the flags, then the
     * worker builds the request config and calls aiengine.a with a g listener.
     */
    public void start(RequestConfig requestConfig) {
        if (PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 31568, new Class[]{RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        this.reqConfig = requestConfig;
        // The request config is kept even when no engine exists. The method then returns without
        // any callback, as a failed start, so feed() does not wait for it.
        if (aiengine == null) {
            isStartFail = true;
            return;
        }

        // Both flags are reset before queuing so that a feed() called right after this waits for
        // the new task instead of using the state of a previous session.
        isStarted = false;
        isStartFail = false;
        runOnWorkerThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31582, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                JSONObject cfg = new JSONObject();
                try {
                    if (useNative) {
                        cfg.put("coreProvideType", "native");
                    } else {
                        cfg.put("coreProvideType", "cloud");
                    }

                    JSONObject app = new JSONObject();
                    app.put("userId", "rewq1234");
                    cfg.put("app", app);

                    JSONObject audio = new JSONObject();
                    audio.put("audioType", "mp3");
                    // channel, sampleBytes and sampleRate come from reqConfig.recordConfig; a null
                    // recordConfig throws here and takes the 1003 path.
                    audio.put("channel", reqConfig.recordConfig.channel);
                    audio.put("sampleBytes", reqConfig.recordConfig.sampleBytes);
                    audio.put("sampleRate", reqConfig.recordConfig.sampleRate);
                    cfg.put("audio", audio);

                    JSONObject request = new JSONObject();
                    int scoreType = reqConfig.mScoreType;
                    // Only scoreType 6 with isChinese fills the request; any other combination
                    // sends an empty object, for example scoreType 6 with isChinese false gives
                    // request {}.
                    if (scoreType == 6 && reqConfig.isChinese) {
                        request.put("coreType", "cn.word.score");
                        request.put("res", "chn.wrd.G4.A2");
                        request.put("refText", reqConfig.refText);
                        request.put("rank", 100);
                        request.put("attachAudioUrl", 1);
                    }
                    cfg.put("request", request);
                } catch (Exception e) {
                    // A config error reports 1003 and returns before the engine is called; it
                    // counts as a failed start, so feed() stops waiting.
                    isStartFail = true;
                    if (resultCallBack != null) {
                        resultCallBack.onError(1003, TAG + ",errMsg = " + e.getMessage());
                    }

                    e.printStackTrace();
                    return;
                }

                a_2 audio = null;
                // The local copy keeps the choice of audio source and the argument to aiengine.a
                // consistent even if setOuterFeed is called while this task runs.
                boolean outerFeedTmp = outerFeed;
                if (!outerFeedTmp) {
                    //内部反馈
                    a_2.a_3 builder = new a_2.a_3();
                    // The builder's a gets sampleBytes as is and the sample rate cast to int,
                    // dropping any fraction.
                    builder.a.c = reqConfig.recordConfig.sampleBytes;
                    builder.a.d = (int) reqConfig.recordConfig.sampleRate;
                    // getAviFile returns the same fixed file name on every call, so every
                    // internal-feed start points at the same path.
                    File saveRaw = new File(getAviFile(context));
                    builder.a.e = saveRaw;
                    audio = builder;
                }

                StringBuilder userContext = new StringBuilder();
                // userContext is an empty StringBuilder passed in; the listener's own String
                // userContext parameter is separate, and that one appears in the 1004 message.
                k retValue = aiengine.a(context, outerFeedTmp ? new a_2.b_2() : audio, userContext, cfg, new g() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvalResult(String userContext, f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31584, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // evalResult.d() is stored in recFilePath on the listener's thread, and
                        // the same f is then forwarded to onResult.
                        recFilePath = evalResult.d();
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31590, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onResult(evalResult);
                                }
                            }
                        });
                    }

                    @Override
                    public void onBinResult(String userContext, f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31585, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        recFilePath = evalResult.d();
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31591, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onResult(evalResult);
                                }
                            }
                        });
                    }

                    @Override
                    public void onVad(String userContext, f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31586, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        recFilePath = evalResult.d();
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31592, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onResult(evalResult);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSoundIntensity(String userContext, f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31587, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        recFilePath = evalResult.d();
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31593, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onResult(evalResult);
                                }
                            }
                        });
                    }

                    @Override
                    public void onOther(String userContext, f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31588, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        recFilePath = evalResult.d();
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31594, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onResult(evalResult);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String userContext, final f evalResult) {
                        if (PatchProxy.proxy(new Object[]{userContext, evalResult}, this, changeQuickRedirect, false, 31583, new Class[]{String.class, f.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The listener's error releases aiengine with b() and clears it before
                        // reporting, so later chunks are dropped, isEnable() turns false and
                        // onCreateLoad is needed before another start.
                        if (aiengine != null) {
                            aiengine.b();
                        }
                        aiengine = null;
                        runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31589, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (resultCallBack != null) {
                                    resultCallBack.onError(1004, TAG + ",s = " + userContext + ",evalResult = " + evalResult.c());
                                }
                            }
                        });
                    }
                });

                // A nonzero a in the returned k marks a failed start; isStartFail is set before
                // isStarted so a waiting feed() leaves its loop instead of pushing.
                if (retValue.a != 0) {
                    isStartFail = true;
                    if (resultCallBack != null) {
                        resultCallBack.onError(1003, TAG + ",cs start error,errId = " + retValue.a + ",error = " + retValue.b);
                    }
                }

                // Set on both paths; after a failure feed() still exits because isStartFail is
                // already true.
                isStarted = true;
            }
        });
    }

    /**
     * Runs on the caller's thread and loops until start's task sets isStarted or isStartFail, then
     * pushes queued chunks in order until the list is empty.
     */
    public void feed(byte[] bytes, int size) {
        if (PatchProxy.proxy(new Object[]{bytes, new Integer(size)}, this, changeQuickRedirect, false, 31569, new Class[]{byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        DataWrapper dataWrapper = new DataWrapper();
        dataWrapper.setBytes(bytes);
        dataWrapper.size = size;
        list.add(dataWrapper);

        // For example, two 640-byte feeds after a successful start each push their chunk at once,
        // raising sendDataSize by 1280 in all.
        while (list.size() > 0 && !isStartFail) {
            if (!isStarted) {
                continue;
            }

            // The chunk is removed before the aiengine check, so once aiengine is null chunks are
            // discarded rather than kept.
            final DataWrapper wrapper = list.remove(0);
            if (aiengine == null) {
                continue;
            }

            reqConfig.sendDataSize += wrapper.size;

            k retValue = aiengine.a(wrapper.bytes, wrapper.size);
            if (0 != retValue.a) {
                // On a failed push aiengine is released with b() and cleared, so the null check
                // drops the remaining chunks in this and later calls.
                aiengine.b();
                aiengine = null;
                if (resultCallBack != null) {
                    resultCallBack.onError(1005, TAG + ",cs feed error,ret.errId = " + retValue.a + ",ret.error = " + retValue.b);
                }
            }
        }
    }

    /**
     * Queued on the worker so it runs after any earlier queued task; if aiengine is null by then
     * it does nothing and reports nothing.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31570, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        runOnWorkerThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31595, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (aiengine == null) {
                    return;
                }

                k retValue = aiengine.a();
                if (0 != retValue.a && resultCallBack != null) {
                    resultCallBack.onError(1006, TAG + ",cs stop error,errId = " + retValue.a + ",error = " + retValue.b);
                }
            }
        });
    }

    /**
     * Unlike stop(), this runs at once on the caller's thread and releases aiengine with c()
     * rather than the b() used after errors. Afterwards isEnable() is false and onCreateLoad can
     * build a new instance.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31571, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (aiengine == null) {
            return;
        }

        isStarted = false;
        // no start follows without an engine, so feed() stops waiting
        isStartFail = true;
        aiengine.c();
        aiengine = null;
    }

    /**
     * Picks one name from dirLoadName and passes it with resRoot to j.a; returns null if that
     * throws. For example, isChinese false and isWord true selects en.word.score.
     */
    private JSONObject loadNativeCfgJson(boolean isChinese, boolean isWord, String resRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isChinese ? (byte) 1 : (byte) 0), new Byte(isWord ? (byte) 1 : (byte) 0), resRoot}, this, changeQuickRedirect, false, 31572, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class}, JSONObject.class);
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body's.
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        JSONObject json = null;
        String[] nes = null;
        if (isChinese) {
            if (isWord) {
                nes = new String[]{dirLoadName[0]};
            } else {
                nes = new String[]{dirLoadName[1]};
            }
        } else {
            if (isWord) {
                nes = new String[]{dirLoadName[2]};
            } else {
                nes = new String[]{dirLoadName[3]};
            }
        }

        try {
            json = j.a(new File(resRoot), nes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Appends test.wav to getFilesDir's folder; for package name p on mounted external storage
     * that is the external root followed by Android/data/p/files/test.wav.
     */
    private String getAviFile(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31573, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(getFilesDir(context).getAbsolutePath())
                .append("/test.wav");
        return builder.toString();
    }

    /**
     * Prefers the app's folder under external storage when it is mounted and creates it if needed.
     * If storage is not mounted or the folder still does not exist after mkdirs, it falls back to
     * context.getFilesDir().
     */
    private File getFilesDir(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 31574, new Class[]{Context.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }

        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getApplicationInfo().packageName + "/files");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (dir == null || !dir.exists()) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    /**
     * Runs the task synchronously when already on the main looper, so onResult then arrives before
     * the listener method returns; otherwise it posts the task to MainThreadHandler.getHandler().
     */
    private void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 31575, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainThreadHandler.getHandler().post(runnable);
        }
    }
}
