package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

/**
 * Stand-in for the Weibo SDK's API (the SDK is not served by any registry): the calls the app makes with the
 * result intent the Weibo app sends back, and the share that the app hands to the Weibo app.
 */
public interface IWBAPI {
    void shareMessage(Fragment host, String text, File image);

    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);

    void doResultIntent(Intent data, WbShareCallback callback);
}
