package com.baidu.homework.common.camera.bitmap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.dradenor.permission.CallBack;

/**
 * Opens the system gallery for up to max pictures (request code requestCode); the callback answers whether the
 * gallery could be opened. The pictures come back in onActivityResult (see {@link GalleryResultParser}).
 */
public class GalleryPicker {
    public static void pick(Activity activity, int max, int requestCode, CallBack<Boolean> callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        boolean opened;
        try {
            activity.startActivityForResult(intent, requestCode);
            opened = true;
        } catch (ActivityNotFoundException e) {
            opened = false;
        }
        if (callback != null) {
            callback.call(opened);
        }
    }
}
