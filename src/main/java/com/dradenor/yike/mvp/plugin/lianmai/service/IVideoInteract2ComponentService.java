package com.dradenor.yike.mvp.plugin.lianmai.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;

/**
 * The video interaction (students on the mic) of a mix room.
 */
public interface IVideoInteract2ComponentService extends IComponentService {

    /** The group's seats in order, one call per seat (null for an empty seat). */
    void updateOtherUserStatus(UserStatusManager.UserItem item);

    /** Ends the interaction for the reason given; the callback (may be null) hears when it is closed. */
    void close(String reason, com.baidu.homework.base.ResultCallback<Boolean> callback);
}
