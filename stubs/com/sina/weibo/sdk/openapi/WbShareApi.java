package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

/**
 * Stand-in for the Weibo SDK's share API (the SDK is not served by any registry): the share goes out as an
 * intent to the Weibo app, and the outcome is whatever the result intent that comes back says.
 */
public class WbShareApi implements IWBAPI {
    public static final String ACTION_SHARE = "com.sina.weibo.action.SHARE";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_ERROR = "error";
    public static final int REQUEST_SHARE = 765;

    @Override
    public void shareMessage(Fragment host, String text, File image) {
        Intent intent = new Intent(ACTION_SHARE).putExtra(EXTRA_TEXT, text);
        if (image != null) {
            intent.putExtra(EXTRA_IMAGE, image.getPath());
        }
        host.startActivityForResult(intent, REQUEST_SHARE);
    }

    @Override
    public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** No result intent is a cancel; an error extra is a failure; any other result is a completed share. */
    @Override
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null) {
            callback.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR)) {
            callback.onError(new UiError(-1, data.getStringExtra(EXTRA_ERROR), null));
        } else {
            callback.onComplete();
        }
    }
}
