/*
 * Singleton that runs image recognition on a background looper thread: each request's image is
 * compressed, passed to a NewTfUtil recognizer, and each recognised result is then checked against
 * upload rules before it reaches the caller's callback. init must run before processImg, because
 * it creates the recognizer and parses the per-type upload rules that isUploadImage reads.
 * processImg starts the worker thread on first use. release stops uploads and tears the thread
 * down, so the next processImg builds a new one. Backend rules for a type take precedence over the
 * SDK's own notUpload flag.
 */
package com.syronix.ai.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.GsonHolder;
import com.google.gson.reflect.TypeToken;
import com.syronix.ai.NewTfUtil;
import com.syronix.ai.ZybAISDK;
import com.dradenor.ai.api.AIImgUploadConfig;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.ai.upload.ImageUploader;
import com.dradenor.ai.utils.ImageUtils;
import com.dradenor.ai.utils.LogU;

import java.io.File;
import java.util.List;

public class NewAiManager {

  /**
   * Request type codes passed to processImg and carried back in Result.type; the same codes select
   * the recognizer mode and the matching upload rule.
   */
  public static final int HAND = 0;
  @Deprecated
  public static final int FACE = 1;
  public static final int DISTANCE = 2;
  public static final int CONCERN = 3;

  //专供雅雅盒子使用
  public static final int DISTANCE_YAYA = 4;

  public static float FACE_PROPORTION = 0.25F;

  public static final int INPUT_WIDTH = 320;
  public static final int INPUT_HEIGHT = 180;

  public long mLiveRoomId;
  private long mCourseId;
  public long uid;
  public String from;
  /**
   * Parsed from JSON in init; Gson yields null for a null string, and a null list makes every
   * result fall back to the SDK default upload decision.
   */
  private List<AIImgUploadConfig> uploadConfigs;

  private NewTfUtil tfUtil;
  private HandlerThread handlerThread;
  private Handler handler;

  /**
   * Created lazily by getInstance under a class-level lock checked twice, so concurrent first
   * calls share one object.
   */
  private static NewAiManager instance;

  private NewAiManager() {
  }

  public static NewAiManager getInstance() {
    if (instance == null) {
      synchronized (NewAiManager.class) {
        if (instance == null) {
          instance = new NewAiManager();
        }
      }
    }
    return instance;
  }

  /**
   * Each call overwrites every session field and replaces the recognizer, then returns the
   * singleton so calls can be chained.
   */
  public NewAiManager init(long liveRoomId, long courseId, long uid, String from, String uploadConfig) {
    this.mLiveRoomId = liveRoomId;
    this.mCourseId = courseId;
    this.uid = uid;
    this.from = from;
    uploadConfigs = GsonHolder.getGson().fromJson(uploadConfig, new TypeToken<List<AIImgUploadConfig>>() {
    }.getType());
    tfUtil = new NewTfUtil();
    return instance;
  }

  /**
   * @param type     请求识别的类型，参考上面的常量
   * @param imgPath  待识别图片的路径
   * @param callback 识别结果回调
   */
  public void processImg(int type, String imgPath, OnRecognizeCallback callback) {

    // Created on the first call or after release cleared it; all queued work then runs one at a
    // time in posting order.
    if (handlerThread == null) {
      handlerThread = new HandlerThread("AI_THREAD");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
    }

    //上传的文件名在这里命名
    final OnRecognizeCallback onRecognizeCallback = new OnRecognizeCallback() {

      @Override
      public void onRecognised(String path, Result result) {
        String fileName;
        final boolean isYaya = result.type == DISTANCE_YAYA;
        // Example: main app, room 5, course 7, uid 9 gives
        // "mainapp_classin_android_5_7_9_<millis>"; Yaya results are always prefixed "yaya"
        // whichever app is running.
        fileName = (isYaya ? "yaya" : (LiveManager.isYike() ? "yike" : "mainapp")) + "_classin_android_" + mLiveRoomId + "_" + mCourseId + "_" + uid + "_" + System.currentTimeMillis();
        final boolean uploadImage = isUploadImage(result);
        if (uploadImage) {
          LogU.L.e("uploadImage", "命中上传图片");
          // The upload is tagged with the type originally requested in processImg, not the one in
          // the result.
          ImageUploader.getInstance().uploadImage(path, fileName, type, from);
        } else {
          LogU.L.e("uploadImage", "未命中上传图片");
        }
        if (callback != null) {
          callback.onRecognised(path, result);
        }
      }
    };
    // Compression and recognition run on the worker thread, so fallback results below reach the
    // caller on that thread too.
    handler.post(new Runnable() {
      @Override
      public void run() {
        File compressBitmap;//压缩后的图片文件
        if (TextUtils.isEmpty(imgPath)) {
          LogU.L.e("processImg", "路径为空");
          compressBitmap = null;
        } else {
          File file = new File(imgPath);
          compressBitmap = ImageUtils.compressBitmap(file, 80);
        }
        // When the image path is empty or compression left no file, the recognizer is skipped and
        // a fixed default is returned directly, bypassing the upload check: "" for HAND, false for
        // both distance types, 1 for CONCERN. An unknown type gets no callback at all.
        switch (type) {
          case HAND:
            if (compressBitmap != null && compressBitmap.exists()) {
              tfUtil.processImage(HAND, compressBitmap.getAbsolutePath(), onRecognizeCallback);
            } else {
              if (callback != null) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>("", type));
              }
            }
            break;
          case DISTANCE:
            if (compressBitmap != null && compressBitmap.exists()) {
              tfUtil.processImage(DISTANCE, compressBitmap.getAbsolutePath(), onRecognizeCallback);
            } else {
              if (callback != null) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>(false, type));
              }
            }
            break;
          case CONCERN:
            if (compressBitmap != null && compressBitmap.exists()) {
              tfUtil.processImage(CONCERN, compressBitmap.getAbsolutePath(), onRecognizeCallback);
            } else {
              if (callback != null) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>(1, type));
              }
            }
            break;
          case DISTANCE_YAYA:
            if (compressBitmap != null && compressBitmap.exists()) {
              tfUtil.processImage(DISTANCE_YAYA, compressBitmap.getAbsolutePath(), onRecognizeCallback);
            } else {
              if (callback != null) {
                callback.onRecognised("", new OnRecognizeCallback.Result<>(false, type));
              }
            }
            break;
          default:
        }
      }
    });
  }

  /**
   * 是否满足图片上传的条件，后台优先级 > sdk优先级 > 默认优先级
   */
  private boolean isUploadImage(OnRecognizeCallback.Result result) {
    boolean defaultUploadImg = result != null && !result.notUpload;//sdk默认上传图片策略
    if (result == null || uploadConfigs == null) {//如果图片识别不传config，使用默认策略即可
      LogU.L.e("uploadImg", "使用默认上传策略");
      return defaultUploadImg;
    }
    //用户命中的ai类型
    int type = result.type;
    AIImgUploadConfig uploadImgConfig = null;
    switch (type) {
      case HAND:
        uploadImgConfig = getImgUpConfig(HAND);
        break;
      case CONCERN:
        // CONCERN results are matched against the rule stored under FACE, not CONCERN.
        uploadImgConfig = getImgUpConfig(FACE);
        break;
      case DISTANCE:
        uploadImgConfig = getImgUpConfig(DISTANCE);
        break;
      case DISTANCE_YAYA:
        uploadImgConfig = getImgUpConfig(DISTANCE_YAYA);
        break;
      default:
        break;
    }
    if (uploadImgConfig == null) {//传的config不全，有可能没这个类型的规则
      LogU.L.e("uploadImg", "使用默认上传策略");
      return defaultUploadImg;
    }

    // Probability mode: with value 30, Math.random()*100 lies in [0,100) and uploads when at most
    // 30, about a 30% chance; 0 never uploads.
    if (uploadImgConfig.usingIndex == 0) {//使用后台概率上传策略
      if (uploadImgConfig.value > 0) {//后台大于0 使用后台概率
        double random = Math.random() * 100;
        if (random <= uploadImgConfig.value) {
          LogU.L.e("uploadImg", "随机到了，使用后端概率上传策略，后端概率：" + uploadImgConfig.value + ", 随机出来的是： " + random);
          return true;
        }
        LogU.L.e("uploadImg", "未随机到，使用后端概率上传策略，后端概率：" + uploadImgConfig.value + ", 随机出来的是： " + random);
        return false;
      } else if (uploadImgConfig.value == 0) {//上传概率填0，禁止上传
        LogU.L.e("uploadImg", "使用后端概率上传策略，后端概率为0");
        return false;
      }
      LogU.L.e("uploadImg", "概率为负，使用sdk自己的概率：" + uploadImgConfig.value);
    } else {//使用后台连续上传策略
      // Any other mode is all-or-nothing: upload only when value is exactly 1.0.
      if (uploadImgConfig.value != 1.0) {
        LogU.L.e("uploadImg", "使用后端连续上传策略，不上传");
        return false;
      }
      LogU.L.e("uploadImg", "使用后端连续上传策略，确定上传");
      return true;
    }
    LogU.L.e("uploadImg", "使用默认上传策略");
    return defaultUploadImg;
  }

  /**
   * Linear scan; with duplicate entries for a type, the first in the list wins.
   */
  private AIImgUploadConfig getImgUpConfig(int type) {
    if (uploadConfigs != null) {
      for (AIImgUploadConfig uploadConfig : uploadConfigs) {
        if (uploadConfig.type == type) {
          return uploadConfig;
        }
      }
    }
    return null;
  }

  /**
   * 回收
   */
  public void release() {
    ImageUploader.getInstance().stopUpload();
    if (handler != null) {
      // Drops queued recognition work before the looper is stopped.
      handler.removeCallbacksAndMessages(null);
    }
    if (handlerThread != null) {
      try {
        // quitSafely (API 18+) lets messages already due finish; older versions fall back to quit.
        if (Build.VERSION.SDK_INT >= 18) {
          handlerThread.quitSafely();
        } else {
          handlerThread.quit();
        }
        // Cleared so that a later processImg starts a fresh thread and handler.
        handlerThread = null;
        handler = null;
      } catch (Exception ignored) {
      }
    }
  }


  /**
   * Interval values come straight from the SDK's static getters; no state of this class is
   * involved.
   */
  public float getHandInterval() {
    return ZybAISDK.getHandTime();
  }

  public float getDistanceInterval() {
    return ZybAISDK.getDistanceTime();
  }

  public float getConcernInterval() {
    return ZybAISDK.getAttentionTime();
  }

  /**
   * Both clean methods only forward to the SDK's static clear calls.
   */
  public void cleanHand() {
    ZybAISDK.clearHand();
  }

  public void cleanFace() {
    ZybAISDK.clearFace();
  }
}
