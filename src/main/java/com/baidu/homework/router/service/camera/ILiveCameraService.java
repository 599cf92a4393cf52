package com.baidu.homework.router.service.camera;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Hands a picture the live camera cached back to the page that asks for it.
 */
public interface ILiveCameraService {

    void handleSavedPic(Activity activity, boolean noNeedCut, int photoId, String localFile, ResultCallback callback);

    interface ResultCallback {
        /** The page's result, or null when the picture is gone. */
        void call(JSONObject result);
    }
}
