package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * The teacher's video avatar of a live room, which other parts may borrow and must return.
 */
public interface ITeacherAvatarComponentService extends IComponentService {
    BaseVideoAvatarView borrowTeacherVideoAvatarView();

    void returnUserAvatarView(BaseVideoAvatarView avatarView);

    void switchTeacherStreamDefinition();
}
