package com.dradenor.yike.mvp.plugin.lianmai.service;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The video interaction (students on the mic) of a live room.
 */
public interface IVideoInteractComponentService extends IComponentService {

    /** Ends the interaction for the reason given; the callback (may be null) hears when it is closed. */
    void close(String reason, ResultCallback<Boolean> callback);
}
