package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Opens its screen for an app route.
 */
public interface IOfflineCourseRouteService extends AbsRouteServiceProvider {

    void invokeService(Activity activity, Uri appRouterPath);
}
