package com.dradenor.yike.mvp.students.me.math.service;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The own student's avatar area of the room, which lends its avatar view to an interaction.
 */
public interface IOwnerComponentService extends IComponentService {
    View borrowOwnerAvatarView();
}
