package com.baidu.homework.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.syronix.router.RouterManager;

/**
 * Opens a web page (a URL or an app page route) in the hybrid page screen, or an app screen route (approuter://
 * or zyb://) in the app's screen that declares it. The app's other navigator names hand on to this one.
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

    /** An app screen route goes to the screen that declares it, any other address to the web page screen. */
    public static void open(Activity activity, String url, Object extra) {
        if (url != null && (url.startsWith("approuter://") || url.startsWith("zyb://"))) {
            openAppRouter(activity, url, extra);
        } else {
            open(activity, url);
        }
    }

    public static void openAppRouter(Activity activity, String url, Object extra) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName()));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
