package com.syronix.airclass.services.apm;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/** Tracks the activity that performance monitoring is set up for. */
public interface IAPMActivityService extends AbsServiceProvider {

    void onCreate(Activity activity);

    void onDestory(Activity activity);

    boolean isAPMInited(Activity activity);
}
