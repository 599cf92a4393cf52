package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK's API (the SDK is not served by any registry): the calls the app makes with the
 * result intent the Weibo app sends back.
 */
public interface IWBAPI {
    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);

    void doResultIntent(Intent data, WbShareCallback callback);
}
