package com.dradenor.yike.mvp.plugin.pip;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The interactions running while the room may go picture-in-picture.
 */
public interface IMixPipInteractService extends IComponentService {
    /** An interaction runs. */
    boolean hasInteract();

    /** An interaction runs that picture-in-picture can't show. */
    boolean hasBlackInteract();

    void clearStartedInteract();
}
