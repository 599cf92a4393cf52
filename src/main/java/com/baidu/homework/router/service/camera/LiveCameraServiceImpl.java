/*
 * Checks that the cached picture's path names an existing regular file and, if so, answers the
 * page with status 0, the photo id and the path.
 */
package com.baidu.homework.router.service.camera;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Answers the cached picture's id and path, or null when its file is gone.
 */
public class LiveCameraServiceImpl implements ILiveCameraService {

    @Override
    public void handleSavedPic(Activity activity, boolean noNeedCut, int photoId, String localFile, ResultCallback callback) {
        // A null path, a missing file or a directory all answer null, as does a JSON error below.
        if (localFile == null || !new File(localFile).isFile()) {
            callback.call(null);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("status", 0);
            result.put("photoId", photoId);
            result.put("localFile", localFile);
            callback.call(result);
        } catch (JSONException e) {
            callback.call(null);
        }
    }
}
