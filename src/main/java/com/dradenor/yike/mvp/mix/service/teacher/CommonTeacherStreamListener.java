package com.dradenor.yike.mvp.mix.service.teacher;

import android.app.Activity;
import android.text.TextUtils;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * Follows the teacher's stream on the real-time engine and shows its state in a teacher avatar:
 * the first frame shows the video, a failed pull the failure view, a closed camera or the teacher
 * leaving the default view.
 */
public class CommonTeacherStreamListener extends VideoListenerImpl {

    protected Activity activity;
    protected UserStatusManager userStatusManager;
    protected TeacherVideoAvatarView avatarView;

    public CommonTeacherStreamListener(Activity activity, UserStatusManager userStatusManager, TeacherVideoAvatarView avatarView) {
        this.activity = activity;
        this.userStatusManager = userStatusManager;
        this.avatarView = avatarView;
    }

    protected boolean isTeacherStream(String streamId) {
        UserStatusManager.TeacherInfo teacher = userStatusManager == null ? null : userStatusManager.getTeacherInfo();
        return teacher != null && !TextUtils.isEmpty(streamId) && streamId.equals(teacher.streamId);
    }

    @Override
    public void onFirstFrame(String streamId) {
        if (isTeacherStream(streamId) && avatarView != null) {
            avatarView.changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        }
    }

    @Override
    public void onPlayFail(int errcode, String streamId) {
        if (isTeacherStream(streamId) && avatarView != null) {
            avatarView.changeStatus(TeacherVideoAvatarView.TeacherType.ERROR_VIEW);
        }
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        if (isTeacherStream(streamId) && avatarView != null) {
            avatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /** The teacher's camera was opened (true) or closed (false). */
    public void onTeacherCamerStatChange(boolean isOpen) {
        if (!isOpen && avatarView != null) {
            avatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }
}
