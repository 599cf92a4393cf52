package com.baidu.homework.router.service;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Room actions the router can trigger. */
public interface LiveMVPActionService extends AbsServiceProvider {

    void routerStopPreviewVideo(Activity activity);
}
