package com.baidu.homework.router.service.photo;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.camera.bitmap.UriFileCopier;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UserAvatarUpdate;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.photo.core.PhotoFiles;

import java.io.File;

/**
 * Photos for the user's avatar: the camera is the app's system-camera screen, the album the
 * system gallery; either result ends up in the ASK photo file. submitPhoto sets an uploaded
 * picture as the avatar.
 */
public class PhotoCameraServiceImpl implements PhotoCameraService {

    private static File photoFile() {
        return PhotoFiles.getDefaultPhotoFile(PhotoPickMode.PhotoSourceType.ASK);
    }

    @Override
    public Intent getCameraIntent(Activity activity) {
        return SystemCameraActivity.createIntent(activity, PhotoPickMode.PhotoSourceType.ASK);
    }

    @Override
    public Intent getPhotoIntent(Activity activity) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /**
     * Answers the photo file, or null when the screen was cancelled or the picture can't be read.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Callback<File> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.callback(null);
            return;
        }
        File file = photoFile();
        if (data != null && data.getData() != null) {
            // a gallery pick: copy the picture into the photo file
            try {
                UriFileCopier.copy(activity, data.getData(), file);
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
        }
        callback.callback(file);
    }

    @Override
    public void submitPhoto(Activity activity, String photoId, final UploadCallback callback) {
        HttpClient.request(activity, UserAvatarUpdate.Input.buildInput(photoId), new HttpClient.NetCallback<UserAvatarUpdate>() {
            @Override
            public void onResponse(UserAvatarUpdate response) {
                callback.success();
            }
        }, new HttpClient.ErrorCallback() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.error(error.getMessage());
            }
        });
    }
}
