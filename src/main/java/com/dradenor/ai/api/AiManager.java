/*
 * Runs on-device image recognition for a live class and decides whether each recognised image is
 * uploaded. A caller gets the singleton, calls init with room, course, user, source tag and a JSON
 * list of upload configs, then calls processImg. processImg compresses the image and hands it to
 * TfUtil on one background HandlerThread, with a model path chosen by type. The wrapped callback
 * builds an image name, applies the per-type upload config or falls back to ZybAISDK, attaches
 * extra info and forwards the result to the caller. release stops uploads and shuts the thread
 * down, while the interval and clean methods delegate to ZybAISDK.
 */
package com.dradenor.ai.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.GsonHolder;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.TfUtil;
import com.dradenor.ai.ZybAISDK;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.ai.upload.ImageUploader;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

public class AiManager {
    /**
     * Recognition type codes passed to processImg and stored in Result.type; the upload config
     * lookup in isUploadImage maps CONCERN to config type 1, while the other codes map to their
     * own value.
     */
    public static final int HAND = 0,DISTANCE = 2,CONCERN = 3,DISTANCE_YAYA = 4;
    @Deprecated
    public static final int FACE = 1;
    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    private static AiManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private HandlerThread handlerThread;
    private Handler handler;
    private long mCourseId;
    public long mLiveRoomId;
    public String from;
    /**
     * Filled from configJson in init; it stays null before init runs or when the JSON is null, and
     * isUploadImage then uses the SDK default decision.
     */
    private List<AIImgUploadConfig> uploadConfigs;
    public static final int INPUT_WIDTH = 320, INPUT_HEIGHT = 180;
    public static float FACE_PROPORTION = 1f / 4f;
    private TfUtil tfUtil;
    /**
     * Absolute paths inside ModelManager's decrypt directory; the hand model serves HAND and the
     * face model serves DISTANCE, CONCERN and DISTANCE_YAYA.
     */
    private String handModelPath, faceModelPath;
    public long uid;

    private AiManager() {
    }

    public static AiManager getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // normal body; every method in this class starts with the same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27059, new Class[0], AiManager.class);
        if (proxyResult.isSupported) {
            return (AiManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (AiManager.class) {
                if (instance == null) {
                    instance = new AiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before processImg, because it creates tfUtil and the model paths that the
     * background task uses. Calling it again replaces the config list and the TfUtil. It returns
     * the shared instance, so it can be chained after getInstance().
     */
    public AiManager init(long liveRoomId, long courseId, long uid, String from, String configJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(courseId), new Long(uid), from, configJson}, this, changeQuickRedirect, false, 27060, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, String.class, String.class}, AiManager.class);
        if (proxyResult.isSupported) {
            return (AiManager) proxyResult.result;
        }
        this.mLiveRoomId = liveRoomId;
        this.mCourseId = courseId;
        this.uid = uid;
        this.from = from;
        // The JSON is expected to be an array of AIImgUploadConfig objects; a Gson parse failure
        // throws here, before tfUtil and the model paths are set.
        uploadConfigs = GsonHolder.getGson().fromJson(configJson, new TypeToken<List<AIImgUploadConfig>>() {
        }.getType());
        tfUtil = new TfUtil();
        handModelPath = new File(ModelManager.getDecrpytPath(), "hand_detect_quantized_model.tflite").getAbsolutePath();
        faceModelPath = new File(ModelManager.getDecrpytPath(), "face_angle_model.tflite").getAbsolutePath();
        return instance;
    }


    /**
     * Returns at once: the work runs on the AI_THREAD looper, so callback is invoked on that
     * thread rather than the caller's. A type outside the four codes posts a task that matches no
     * case and never calls back.
     */
    public void processImg(final int type, final String path, final OnRecognizeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), path, callback}, this, changeQuickRedirect, false, 27061, new Class[]{Integer.TYPE, String.class, OnRecognizeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The thread is created on first use, and again after release has cleared it.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("AI_THREAD");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // Wraps the caller's callback so that every recognition reported by TfUtil passes through
        // the upload decision and the extra-info step before the caller sees it.
        final OnRecognizeCallback onRecognizeCallback = new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(String path, Result result) {
                if (PatchProxy.proxy(new Object[]{path, result}, this, changeQuickRedirect, false, 27071, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: a DISTANCE_YAYA result with room 12, course 34 and uid 56 gives
                // "yaya_classin_android_12_34_56_" followed by the current time in milliseconds;
                // other types use "yike" or "syronix", depending on LiveManager.isYikeApp().
                String imageName = (result.type == DISTANCE_YAYA ? "yaya" : (LiveManager.isYikeApp() ? "yike" : "syronix")) + "_classin_android_" + mLiveRoomId + "_" + mCourseId + "_" + uid + "_" + System.currentTimeMillis();
                // notUpload short-circuits, so isUploadImage, which may draw a random number, runs
                // only when the result allows upload; the upload is tagged with the outer type,
                // not result.type.
                if (!result.notUpload && isUploadImage(imageName, result)) {
                    LogU.L.e("uploadImage", "命中上传图片");
                    ImageUploader.getInstance().uploadImage(path, imageName, type, from);
                } else {
                    LogU.L.e("uploadImage", "未命中上传图片");
                }
                // Extra information from the SDK replaces whatever extraInfo the recogniser set,
                // but only for results that allow upload.
                if(!result.notUpload) {
                    result.extraInfo = ZybAISDK.getExtraInformation();
                }
                if (callback != null) {
                    callback.onRecognised(path, result);
                }
            }
        };
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27072, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file;
                // An empty path, or a null return from compressBitmap, leaves file null, and each
                // case below then reports a fallback result.
                if (TextUtils.isEmpty(path)) {
                    LogU.L.e("processImg", "路径为空");
                    file = null;
                } else {
                    // The image is compressed first, and the returned file, not the original path,
                    // is what TfUtil reads.
                    file = ImageUtils.compressBitmap(new File(path), 80);
                }
                switch (type) {
                    // Missing image: the caller gets an empty path and a default result whose
                    // payload depends on the case: an empty string for HAND, false for the
                    // distance types and 1 for CONCERN. These results bypass the upload wrapper.
                    case HAND:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result("", type, ""));
                            }
                            return;
                        }
                        // The first argument equals the type code of this case, so TfUtil receives
                        // the same mode number the caller passed.
                        tfUtil.processImage(0, file.getAbsolutePath(), handModelPath, onRecognizeCallback);
                        break;
                    case DISTANCE:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type, ""));
                            }
                            return;
                        }
                        tfUtil.processImage(2, file.getAbsolutePath(), faceModelPath, onRecognizeCallback);
                        break;
                    case CONCERN:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(1, type, ""));
                            }
                            return;
                        }
                        tfUtil.processImage(3, file.getAbsolutePath(), faceModelPath, onRecognizeCallback);
                        break;
                    case DISTANCE_YAYA:
                        if (file == null || !file.exists()) {
                            if (callback != null) {
                                callback.onRecognised("", new OnRecognizeCallback.Result(false, type, ""));
                            }
                            return;
                        }
                        tfUtil.processImage(4, file.getAbsolutePath(), faceModelPath, onRecognizeCallback);
                        break;
                }
            }
        });
    }

    /**
     * 判断是否上传
     */
    private boolean isUploadImage(String imageName, OnRecognizeCallback.Result result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageName, result}, this, changeQuickRedirect, false, 27062, new Class[]{String.class, OnRecognizeCallback.Result.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The SDK's own decision is computed first and is returned whenever there is no result, no
        // config list, no matching config, or a negative config value.
        boolean result1 = ZybAISDK.isUploadImage(imageName);
        if (result != null && uploadConfigs != null) {
            AIImgUploadConfig config = null;
            // Result types map to server config types: CONCERN looks up type 1, and the others
            // look up their own code.
            switch (result.type){
                case HAND:
                    config = getImgUpConfig(0);
                    break;
                case DISTANCE:
                    config = getImgUpConfig(2);
                    break;
                case DISTANCE_YAYA:
                    config = getImgUpConfig(4);
                    break;
                case CONCERN:
                    config = getImgUpConfig(1);
                    break;
            }
            if (config != null) {
                // A nonzero usingIndex selects the consecutive strategy, where value 1 means
                // upload and any other value means skip, regardless of the SDK decision.
                if (config.usingIndex != 0) {
                    if (config.value == 1) {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
                        return true;
                    } else {
                        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
                        return false;
                    }
                } else {
                    // Otherwise value is a percentage. With value 30, Math.random()*100 lies in
                    // [0,100) and the image uploads when it is at most 30, about 30% of the time.
                    // Zero never uploads, and a negative value falls through to the SDK decision.
                    if (config.value > 0) {
                        double random = Math.random() * 100;
                        if (random <= config.value) {
                            LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                            return true;
                        } else {
                            LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + config.value + ", 随机出来的是： " + random);
                            return false;
                        }
                    } else if (config.value == 0) {
                        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
                        return false;
                    } else {
                        LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + config.value);
                    }

                }
            }
        }
        LogU.L.e("uploadImg", "使用默认上传策略");
        return result1;
    }

    /**
     * 根据type获取对应的上传配置
     */
    private AIImgUploadConfig getImgUpConfig(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27063, new Class[]{Integer.TYPE}, AIImgUploadConfig.class);
        if (proxyResult.isSupported) {
            return (AIImgUploadConfig) proxyResult.result;
        }
        // Linear scan that returns the first config whose type matches; later duplicates are
        // ignored, and no match gives null.
        if (uploadConfigs != null) {
            for (AIImgUploadConfig config : uploadConfigs) {
                if (config.type == type) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Stops pending uploads, drops queued recognition tasks and ends the thread, so a later
     * processImg creates a new thread. tfUtil and the configs are kept, so init need not run
     * again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageUploader.getInstance().stopUpload();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            try {
                // quitSafely, available from API 18, lets messages that are already due finish,
                // whereas quit discards them; the queue has already been cleared by
                // removeCallbacksAndMessages just above.
                if (Build.VERSION.SDK_INT >= 18) {
                    handlerThread.quitSafely();
                } else {
                    handlerThread.quit();
                }
                handlerThread = null;
                handler = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * The three interval getters return ZybAISDK values unchanged, as floats.
     */
    public float getHandInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27065, new Class[0], Float.TYPE);
        return proxyResult.isSupported ? (Float) proxyResult.result : ZybAISDK.getHandTime();
    }

    public float getDistanceInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27066, new Class[0], Float.TYPE);
        return proxyResult.isSupported ? (Float) proxyResult.result : ZybAISDK.getDistanceTime();
    }

    public float getConcernInterval() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27067, new Class[0], Float.TYPE);
        return proxyResult.isSupported ? (Float) proxyResult.result : ZybAISDK.getAttentionTime();
    }

    /**
     * cleanHand and cleanFace only delegate to the SDK clear calls and change no state in this
     * class.
     */
    public void cleanHand() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27068, new Class[0], Void.TYPE).isSupported) {
            ZybAISDK.clearHand();
        }
    }

    public void cleanFace() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27069, new Class[0], Void.TYPE).isSupported) {
            ZybAISDK.clearFace();
        }
    }
}
