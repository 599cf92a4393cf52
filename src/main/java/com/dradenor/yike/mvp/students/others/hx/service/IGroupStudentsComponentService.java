package com.dradenor.yike.mvp.students.others.hx.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The group students strip of a room.
 */
public interface IGroupStudentsComponentService extends IComponentService {

    /** How the group members show: 1 avatars only (no video). */
    int getMemberShowType();
}
