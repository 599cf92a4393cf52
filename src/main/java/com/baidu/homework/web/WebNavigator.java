package com.baidu.homework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.syronix.router.RouterManager;

/**
 * Opens a web page (a URL or an app route) in the hybrid page screen.
 */
public class WebNavigator {
    public static boolean open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new LiveCacheHybridActivity.IntentBuilder(context)
                .setUrl(RouterManager.instance().queryRouteBy(url)).build();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
