package com.dradenor.yike.mvp.plugin.pip;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * Picture-in-picture of the room screen.
 */
public interface IPictureInPictureComponentService extends IComponentService {

    boolean isInPip();

    void enterPip();

    /** The screen entered (true) or left (false) picture-in-picture. */
    void pipStatusChange(boolean isPip);

    void addPipStatusListener(PipStatusListener listener);

    void removePipStatusListener(PipStatusListener listener);
}
