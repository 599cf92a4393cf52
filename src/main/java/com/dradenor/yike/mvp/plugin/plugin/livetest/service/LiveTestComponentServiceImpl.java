/*
 * Class-test service built on AbsComponentService: the constructor hands only the provider to the
 * base class, and the room's callback is attached afterwards through injectCallback.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.service;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.syronix.plugin.H5PluginController;

/**
 * The room's class test over the screen's content view, with the room's callback for the test.
 */
public class LiveTestComponentServiceImpl extends AbsComponentService implements ILiveTestComponentService {
    /**
     * Null until injectCallback is called.
     */
    private LiveTestComponentServiceCallback callback;

    public LiveTestComponentServiceImpl(CoreType provider, H5PluginController h5PluginController, ViewGroup h5View,
                                        ViewGroup courseWareContainer, long courseId, long lessonId, PluginType pluginType) {
        super(provider);
    }

    /**
     * Returns this so the injection can be chained onto the constructor call; a later call
     * replaces the stored callback.
     */
    public LiveTestComponentServiceImpl injectCallback(LiveTestComponentServiceCallback callback) {
        this.callback = callback;
        return this;
    }
}
