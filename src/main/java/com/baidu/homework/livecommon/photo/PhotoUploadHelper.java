/*
 * Writes the image bytes to a timestamped JPEG in the activity's cache folder and uploads that
 * file as the "image" part of a Picture request. The file is deleted on every outcome before the
 * callback gets the Picture or null.
 */
package com.baidu.homework.livecommon.photo;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.FileUtils;

import java.io.File;

/**
 * Uploads an image (JPEG bytes) to the app's server; the callback gets the stored Picture, or null
 * when the upload failed.
 */
public class PhotoUploadHelper {

    public void upload(Activity activity, byte[] image, final ResultCallback<Picture> callback) {
        final File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        // If the write fails, the partial file is removed and the callback gets null without any
        // request being sent.
        if (!FileUtils.writeFile(file.getPath(), image)) {
            file.delete();
            callback.callback(null);
            return;
        }
        HttpClient.upload(activity, Picture.Input.buildInput(), "image", file, new HttpClient.NetCallback<Picture>() {
            @Override
            public void onResponse(Picture response) {
                file.delete();
                callback.callback(response);
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                // A failed upload also reports null, so the caller sees it the same way as a
                // failed write.
                file.delete();
                callback.callback(null);
            }
        });
    }
}
