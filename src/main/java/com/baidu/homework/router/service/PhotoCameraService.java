package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Taking or picking a photo and submitting an uploaded photo as the user's avatar. The screens are
 * started with the intents given here, and their results are handed back to onActivityResult,
 * which answers the photo file.
 */
public interface PhotoCameraService {
    Intent getCameraIntent(Activity activity);

    Intent getPhotoIntent(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Callback<File> callback);

    void submitPhoto(Activity activity, String photoId, UploadCallback callback);

    interface Callback<T> {
        void callback(T result);
    }

    interface UploadCallback {
        void success();

        void error(String errorInfo);
    }
}
