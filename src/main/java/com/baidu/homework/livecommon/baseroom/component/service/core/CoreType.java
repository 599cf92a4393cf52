package com.baidu.homework.livecommon.baseroom.component.service.core;

import android.app.Activity;
import android.content.Context;

/**
 * What a component service is built with: the room's activity and the registry of its services.
 */
public interface CoreType {

    Activity getActivity();

    Context getContext();

    <T> T getService(Class<T> cls);
}
