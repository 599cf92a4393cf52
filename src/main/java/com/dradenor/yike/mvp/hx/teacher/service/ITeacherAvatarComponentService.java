/*
 * Other parts borrow the teacher's avatar view and return it afterwards. The default methods
 * describe a component that supports only borrowing, returning and switching: visibility and ratio
 * calls do nothing, queries return null, and the stream definition is unsupported.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * The teacher's video avatar of a live room, which other parts may borrow and must return.
 */
public interface ITeacherAvatarComponentService extends IComponentService {
    <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView();

    <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView avatarView);

    void switchTeacherStreamDefinition();

    default void visibilityTeacherAvatarComponent(boolean visible) {
    }

    default TeacherAvatarComponent queryTeacherAvatarComponent() {
        return null;
    }

    /**
     * The default is a 0 by 0 size, so callers that size a layout by it get no area unless an
     * implementation overrides it.
     */
    default Size getTeacherAvatarSize() {
        return new Size(0, 0);
    }

    default void debugReSetTeacherAvatarComponentRatio(float ratio) {
    }

    /**
     * Defaults to false, which tells callers not to offer a definition switch for this
     * implementation.
     */
    default boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    default <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        return null;
    }
}
