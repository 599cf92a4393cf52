/*
 * Runs picture-quality detection, rectified-image retrieval and the upload of rejected preview
 * frames through TaskUtils.doWork, and keeps plan timing data for a statistics event. Each of the
 * three operations gives TaskUtils.doWork an AsyncWorker. Its work() computes a value, and its
 * post(Object) casts its argument back to that type and hands it to onResult, which in turn calls
 * the caller's callback for detection and rectification. setPlanInfo stores start time, terminal
 * time and plan id on the shared instance, and reportStatistics logs them with a picture id and
 * then clears them, so plan info must be set again before each report. Most methods first offer
 * the call to PatchProxy and return the proxied result when it is marked supported.
 */
package com.baidu.homework.common.camera;

import android.content.Context;
import android.util.Base64;

import com.baidu.homework.activity.user.util.BitmapUtils;
import com.baidu.homework.common.camera.bitmap.StatisticsLogger;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.PictureUnqualified;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.picdetect.SdkJni;
import com.dradenor.picdetect.ZYBLiveImageDetectTool;
import com.dradenor.picdetect.bean.DetectResult;
import com.dradenor.picdetect.bean.RectifiedImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PicDetectManager {
    /**
     * Shared instance, assigned only inside getInstance, so plan info set through one caller's
     * reference is seen by every other caller.
     */
    private static PicDetectManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger logger = new Logger("PicDetectManager", true);
    /**
     * Plan fields are null until setPlanInfo runs, and null again after reset or reportStatistics.
     */
    private String startTime;
    private String terminalTime;
    private String planId;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building an instance.
     */
    public static PicDetectManager getInstance() {
        // When PatchProxy reports the call as supported, its result replaces the body below; the
        // same guard opens most methods in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5630, new Class[0], PicDetectManager.class);
        if (result.isSupported) {
            return (PicDetectManager) result.result;
        }
        if (instance == null) {
            synchronized (PicDetectManager.class) {
                if (instance == null) {
                    instance = new PicDetectManager();
                }
            }
        }
        return instance;
    }

    /**
     * The frame's width and height are not passed in but read from CameraConfig.previewSize when
     * the worker runs, so data must match the current preview size; callback may be null, in which
     * case the outcome is only logged.
     */
    public void detectPicture(final byte[] data, final DetectCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 5631, new Class[]{byte[].class, DetectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.doWork(new TaskUtils.AsyncWorker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void post(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5637, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result from work() arrives here as null and is reported through
                // onDetectError.
                onResult((DetectResult) o);
            }

            @Override
            public Object work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5638, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return detect();
            }

            public DetectResult detect() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5635, new Class[0], DetectResult.class);
                if (result.isSupported) {
                    return (DetectResult) result.result;
                }
                logger.d("pictureDetect", "detect start，data:" + data.length + ",w:" + CameraConfig.previewSize.x + ",h:" + CameraConfig.previewSize.y);
                // previewSize.x is passed as the width and previewSize.y as the height.
                DetectResult detectResult = ZYBLiveImageDetectTool.pictureDetect(data, CameraConfig.previewSize.x, CameraConfig.previewSize.y);
                logger.d("pictureDetect", "detect end");
                return detectResult;
            }

            public void onResult(DetectResult detectResult) {
                if (PatchProxy.proxy(new Object[]{detectResult}, this, changeQuickRedirect, false, 5636, new Class[]{DetectResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only null counts as an error; any non-null result goes to onDetectSuccess
                // whatever its code, so callers must check detectResult.code themselves.
                if (detectResult == null) {
                    logger.d("pictureDetect", "detect error");
                    if (callback != null) {
                        callback.onDetectError();
                        return;
                    }
                    return;
                }
                logger.d("pictureDetect", "detect success code:" + detectResult.code);
                if (callback != null) {
                    callback.onDetectSuccess(detectResult);
                }
            }
        });
    }

    /**
     * Takes no frame: the worker reads whatever ZYBLiveImageDetectTool.getRectifiedImage returns
     * at the moment it runs.
     */
    public void fetchRectifiedImage(final RectifiedImageCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5632, new Class[]{RectifiedImageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.doWork(new TaskUtils.AsyncWorker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void post(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5641, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((RectifiedImage) o);
            }

            @Override
            public Object work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5642, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return loadRectifiedImage();
            }

            public RectifiedImage loadRectifiedImage() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5639, new Class[0], RectifiedImage.class);
                if (result.isSupported) {
                    return (RectifiedImage) result.result;
                }
                return ZYBLiveImageDetectTool.getRectifiedImage();
            }

            public void onResult(RectifiedImage rectifiedImage) {
                if (PatchProxy.proxy(new Object[]{rectifiedImage}, this, changeQuickRedirect, false, 5640, new Class[]{RectifiedImage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback hears only about a non-null image; a null result is logged and the
                // caller is never notified.
                if (rectifiedImage != null) {
                    logger.d("getRectifiedImage", "success");
                    if (callback != null) {
                        callback.onRectifiedImage(rectifiedImage);
                        return;
                    }
                    return;
                }
                logger.d("getRectifiedImage", "error result null");
            }
        });
    }

    /**
     * data is an NV21 frame, and width and height must be its real size, because they drive both
     * the colour conversion and the encoding; null or empty data returns before any work is
     * scheduled.
     */
    public void uploadUnqualifiedPicture(final Context context, final byte[] data, final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{context, data, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5633, new Class[]{Context.class, byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || data.length == 0) {
            return;
        }
        TaskUtils.doWork(new TaskUtils.AsyncWorker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void post(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5644, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResult((Integer) o);
            }

            @Override
            public Object work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5645, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return upload();
            }

            public Integer upload() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5643, new Class[0], Integer.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // NV21 preview frame -> BGR -> encoded image bytes
                byte[] imageBytes = BitmapUtils.bgrToJpeg(SdkJni.INSTANCE.convertNV21ToBgrJNI(data, width, height), width, height);
                // Each stage stops silently when its output is null or empty (encoded bytes,
                // Base64 text, URL-encoded text), so nothing is sent and nothing is logged.
                if (imageBytes != null && imageBytes.length != 0) {
                    // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside
                    // the form body.
                    String base64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                    if (base64 != null && base64.length() != 0) {
                        String encoded;
                        try {
                            // URL-encoding is needed because the body is sent as a form; for
                            // example a Base64 '+' becomes "%2B" and '=' becomes "%3D", so they
                            // are not read back as a space or a separator.
                            encoded = URLEncoder.encode(base64, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encoded = null;
                        }
                        if (encoded != null && encoded.length() != 0) {
                            InputBase input = PictureUnqualified.Input.buildInput(encoded, 1);
                            // The header tells the server to decode the body as form data, which
                            // matches the URL-encoding done above.
                            input.addHeader("Content-Type", "application/x-www-form-urlencoded");
                            // The response comes back through the two listeners; upload() returns
                            // without waiting for it.
                            VideoSeekRequester.request(context, input, new HttpClient.SuccessListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(Object o) {
                                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5647, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    onUploaded((PictureUnqualified) o);
                                }

                                public void onUploaded(PictureUnqualified unqualified) {
                                    if (PatchProxy.proxy(new Object[]{unqualified}, this, changeQuickRedirect, false, 5646, new Class[]{PictureUnqualified.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Logs the returned picture URL together with the frame size
                                    // that was sent.
                                    if (unqualified != null) {
                                        logger.d("jdoe uploadUnqualifiedPicture", "\u4e0a\u4f20\u6210\u529f\uff0c\u56fe\u7247\u5730\u5740\uff1a" + unqualified.PicUrl + ",width:" + width + ",height:" + height);
                                    }
                                }
                            }, new HttpClient.ErrorListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onErrorResponse(NetError error) {
                                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5648, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Failures are only logged and are never reported back to the
                                    // caller.
                                    logger.d("jdoe uploadUnqualifiedPicture", "error :" + error.getMessage());
                                }
                            });
                        }
                    }
                }
                // The returned value carries nothing; the result of the upload is seen only
                // through the listeners.
                return null;
            }

            // Nothing to do once the upload has been started.
            public void onResult(Integer result) {
            }
        });
    }

    /**
     * Clears all three plan fields; reportStatistics calls this after every event.
     */
    public void reset() {
        this.terminalTime = null;
        this.planId = null;
        this.startTime = null;
    }

    /**
     * No PatchProxy guard here; all three fields are overwritten together and null values are
     * stored as given.
     */
    public void setPlanInfo(String startTime, String terminalTime, String planId) {
        this.startTime = startTime;
        this.terminalTime = terminalTime;
        this.planId = planId;
    }

    /**
     * Logs the plan fields paired with their keys plus the picture id, then calls reset. A second
     * call without a new setPlanInfo therefore logs null for Start_time, terminal_time and
     * Plan_id.
     */
    public void reportStatistics(String picId) {
        if (PatchProxy.proxy(new Object[]{picId}, this, changeQuickRedirect, false, 5634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsLogger.logEvent(StatisticsLogger.eventName, "Start_time", this.startTime, "terminal_time", this.terminalTime, "Plan_id", this.planId, "Pic_id", picId);
        reset();
    }

    /**
     * Called only with a non-null image.
     */
    public interface RectifiedImageCallback {
        void onRectifiedImage(RectifiedImage rectifiedImage);
    }

    /**
     * For each detectPicture call with a non-null callback, exactly one of these two methods runs.
     */
    public interface DetectCallback {
        void onDetectError();

        void onDetectSuccess(DetectResult detectResult);
    }
}
