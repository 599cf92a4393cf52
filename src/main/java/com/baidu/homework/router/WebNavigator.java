package com.baidu.homework.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages by address.
 */
public class WebNavigator {
    /**
     * Opens the room page of an app route address (for example from the debug panel).
     */
    public static void enterRoom(Activity activity, String route) {
        if (activity == null || route == null || Uri.parse(route).getScheme() == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(route)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a web page in the app's web page screen.
     */
    public static void open(android.content.Context context, String url) {
        if (!(context instanceof Activity) || url == null || url.isEmpty()) {
            return;
        }
        context.startActivity(com.syronix.module.router.ServiceRouter.getService(com.syronix.module.api.web.WebService.class)
                .createWebIntent((Activity) context, url));
    }
}
