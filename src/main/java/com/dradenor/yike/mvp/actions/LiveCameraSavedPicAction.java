/*
 * Handles the "liveCameraSavedPic" web action for camera pictures cached per interaction in
 * LiveCameraCache. With clearCache 0, it looks up the cached file for "interactId" and hands it to
 * the ILiveCameraService loaded through RouterServiceLoader. The service's asynchronous result is
 * tagged with the interaction id and returned to the page. With clearCache 1, it removes the cache
 * entries listed in "interactIdList" and replies with status 0. A missing file is answered with
 * status -1. Request values and the page callback are kept in fields, which callBackResult and the
 * service callback read.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.cache.LiveCameraCache;
import com.baidu.homework.router.service.camera.ILiveCameraService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.syronix.router.loader.RouterServiceLoader;
import com.dradenor.annotation.FeAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * clearCache 为 0 时取本地缓存的拍照图片并回调结果，为 1 时清除指定 interactId 的缓存。
 */
@FeAction(name = "liveCameraSavedPic")
public class LiveCameraSavedPicAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Logger2 log = new Logger2("LiveCameraSavedPicAction", true);

    static final String TAG = "liveCameraSavedPic";

    /**
     * Request options copied from the JSON on each call. photoId and noNeedCut are only passed on
     * to the camera service.
     */
    private boolean noNeedCut = false;
    private int optPhotoId = 0;
    private int clearCache = 0;
    private String interactId = "";
    private List<String> interactIdList;

    /**
     * Callback from the latest onAction call, used by callBackResult for status replies.
     */
    private HybridWebView.WebCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33916, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored before the null check, so even a call without JSON replaces the callback that
        // later status replies use.
        returnCallback = webCallback;
        if (jsonObject == null) {
            log.e(TAG, "FE没传参！");
            return;
        }

        clearCache = jsonObject.optInt("clearCache");
        optPhotoId = jsonObject.optInt("photoId");
        // Only the value 1 sets noNeedCut. Any other or missing value leaves it false.
        noNeedCut = (jsonObject.optInt("noNeedCut") == 1);

        log.e(TAG, "clearCache = " + clearCache);
        // A clearCache value other than 0 or 1 matches neither branch, so the page gets no reply.
        if (clearCache == 0) {
            interactId = jsonObject.optString("interactId");
            String localFile = LiveCameraCache.getCachedPath(interactId);
            // A null or empty path means nothing is cached for this id, which includes a missing
            // interactId read as an empty string. The page then gets status -1 at once.
            if (TextUtils.isEmpty(localFile)) {
                log.e(TAG, "本地缓存没有");
                callBackResult(-1);
                return;
            }

            RouterServiceLoader.load(ILiveCameraService.class).handleSavedPic(activity, noNeedCut, optPhotoId, localFile,
                    new ILiveCameraService.ResultCallback() {
                        @Override
                        public void call(JSONObject result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 33919, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null result from the service is answered with status -1 and
                            // recorded as a statistics event with "from" set to FROM_HOMEWORK.
                            if (result != null) {
                                try {
                                    // 返回的结果增加一个interactId字段,用于标识
                                    result.put("interactId", interactId);
                                    // A successful result goes through this call's own
                                    // webCallback, not through returnCallback.
                                    webCallback.call(result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                log.w(TAG, "file not exist");
                                callBackResult(-1);
                                NlogStatistics.onEventParams("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", FROM_HOMEWORK});
                            }
                        }
                    });
        } else if (clearCache == 1) {
            JSONArray reqArr = jsonObject.optJSONArray("interactIdList");
            // An absent or empty array still ends with a status 0 reply below.
            if (reqArr != null && reqArr.length() > 0) {
                interactIdList = new ArrayList<>(reqArr.length());

                for (int i = 0; i < reqArr.length(); i++) {
                    interactIdList.add(reqArr.optString(i));
                }
            }

            if(interactIdList != null && interactIdList.size() > 0){
                for (String id : interactIdList) {
                    LiveCameraCache.remove(id);
                }
            }
            callBackResult(0);
        }
    }

    /**
     * Wraps the code as a "status" field and sends it through returnCallback: -1 marks a missing
     * cached picture and 0 a finished clear. A JSON error is printed, and nothing is sent.
     */
    private void callBackResult(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 33917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", status);

            if (returnCallback != null) {
                returnCallback.call(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Value of the "from" parameter in the statistics event logged when the camera service returns
     * no result.
     */
    public static final String FROM_HOMEWORK = "from_homework";
}
