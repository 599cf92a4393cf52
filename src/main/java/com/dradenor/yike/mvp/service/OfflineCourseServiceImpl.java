/*
 * Routes an offline-course request to OfflineCourseActivity.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.dradenor.yike.mvp.offline.OfflineCourseActivity;

public class OfflineCourseServiceImpl implements IOfflineCourseRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri appRouterPath) {
        if (PatchProxy.proxy(new Object[]{activity, appRouterPath}, this, changeQuickRedirect, false, 44342, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Uri is ignored and only the activity is used to open the page.
        OfflineCourseActivity.Companion.jump(activity);
    }
}
