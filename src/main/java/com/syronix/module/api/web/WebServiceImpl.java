package com.syronix.module.api.web;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;

/**
 * Intents of the app's web page screen (LiveCacheHybridActivity).
 */
public class WebServiceImpl implements WebService {
    @Override
    public Intent createWebIntent(Activity activity, String url) {
        return new LiveCacheHybridActivity.IntentBuilder(activity).setUrl(url).build();
    }

    /** The same screen: the page's own requests carry the session and the page asks for sign-in when needed. */
    @Override
    public Intent createForceLoginWebIntent(Activity activity, String url) {
        return createWebIntent(activity, url);
    }
}
