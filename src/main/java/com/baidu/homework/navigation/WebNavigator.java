package com.baidu.homework.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradenor.router.ServiceFactory;
import com.syronix.module.api.web.WebService;

/**
 * Opens a route: an app route (approuter:// or zyb://) goes to the app's screen that declares it,
 * any other URL to the app's web page screen (or, without one, to the system).
 */
public class WebNavigator {

    public static void open(Activity activity, String url, Object extra) {
        if (url != null && (url.startsWith("approuter://") || url.startsWith("zyb://"))) {
            openAppRouter(activity, url, extra);
        } else {
            openUrl(activity, url);
        }
    }

    public static void openAppRouter(Activity activity, String url, Object extra) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        start(activity, intent);
    }

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebService webService = ServiceFactory.getService(WebService.class);
        start(activity, webService != null ? webService.createWebIntent(activity, url) : new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
