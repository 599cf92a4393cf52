package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.Map;

/** Enters a live room of the 3-split screen kind. */
public interface ILiveService extends AbsServiceProvider {

    void enterLiveRoom(Activity activity, long courseId, long lessonId, Map<String, Object> params);
}
