/*
 * Subscribes student streams through the video player presenter and puts their surfaces in seats
 * that subclasses look up by stream id. An inner roster listener, added in the constructor and
 * removed in release, forwards four user status callbacks to overridable methods. Joins and state
 * restores re-pull every online student, and a status update pulls or drops one stream. The first
 * frame of a stream moves a loading seat to its video.
 */
package com.dradenor.yike.mvp.mix.service.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.syronix.player.stream.config.PushStreamMode;

/**
 * Pulls the group students' streams into their seats and follows them: a stream's first frame
 * shows its video. It also follows the roster (joins, list changes, the group video switch,
 * students going on and off line) through the room's user status manager.
 */
public abstract class MixGroupStudentsVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl<BaseVideoAvatarView> {

    /**
     * Kept as a field so release removes the same listener instance the constructor added.
     */
    private final UserStatusManager.DefaultUserStatusChangeListenerImpl rosterListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        @Override
        public void onUserJoin() {
            MixGroupStudentsVideoListenerImpl.this.onUserJoin();
        }

        @Override
        public void onUserListChanged() {
            MixGroupStudentsVideoListenerImpl.this.onUserListChanged();
        }

        @Override
        public void onOtherVideoStatusChanged(int status) {
            MixGroupStudentsVideoListenerImpl.this.onOtherVideoStatusChanged(status);
        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem item) {
            MixGroupStudentsVideoListenerImpl.this.onUserStatusUpdate(item);
        }
    };

    public MixGroupStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager) {
        super(context, videoPlayerPresenter, userStatusManager);
        // With no user status manager no listener is added, and release skips the removal.
        if (userStatusManager != null) {
            userStatusManager.addChangeListener(rosterListener);
        }
    }

    /** The seat that shows the stream, or null. */
    public abstract BaseVideoAvatarView queryStudentAvatarView(String streamId);

    /**
     * By default every stream is pulled; subclasses override this to skip some.
     */
    public boolean shouldPullUserStream(String streamId) {
        return true;
    }

    /**
     * No fast-mode stream settings by default.
     */
    public StyleConfigDTO.FastmodeStudentStreamDTO getFastModeStreamConf() {
        return null;
    }

    public PushStreamMode configPushStreamMode() {
        return PushStreamMode.AUDIO_VIDEO;
    }

    /** Subscribes the student's stream and puts its surface in the student's seat. */
    public void pullUserStream(String streamId) {
        // An empty id, or a stream the subclass declines, ends here without subscribing.
        if (TextUtils.isEmpty(streamId) || !shouldPullUserStream(streamId)) {
            return;
        }
        // Subscribes first, then looks up the seat. The surface is placed only when the seat is a
        // MixStudentAvatarView and a surface came back; otherwise the subscription stands with no
        // seat showing it.
        SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
        BaseVideoAvatarView seat = queryStudentAvatarView(streamId);
        if (seat instanceof MixStudentAvatarView && surfaceView != null) {
            ((MixStudentAvatarView) seat).addSurfaceView(surfaceView);
        }
    }

    private void pullOnlineStudents() {
        // Walks all other users on each call and runs pullUserStream for every one whose
        // onlineStatus is 1.
        for (UserStatusManager.UserItem item : userStatusManager.getOtherUserInfo()) {
            if (item.onlineStatus == 1) {
                pullUserStream(item.streamId);
            }
        }
    }

    @Override
    public void onFirstFrame(String streamId) {
        // Only a seat still in LOADING moves to MAIN_VIEW. A seat in NO_VIDEO or OFFLINE keeps its
        // state even when frames arrive.
        BaseVideoAvatarView seat = TextUtils.isEmpty(streamId) ? null : queryStudentAvatarView(streamId);
        if (seat instanceof MixStudentAvatarView && ((MixStudentAvatarView) seat).currentType == MixStudentAvatarView.OtherStuType.LOADING) {
            ((MixStudentAvatarView) seat).changeStatus(MixStudentAvatarView.OtherStuType.MAIN_VIEW);
        }
    }

    @Override
    public void onRestoreStudentState() {
        pullOnlineStudents();
    }

    public void onUserJoin() {
        pullOnlineStudents();
    }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void onUserListChanged() {
    }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void onOtherVideoStatusChanged(int status) {
    }

    /** A student went on line (their stream is pulled) or off line (it is let go). */
    public void onUserStatusUpdate(UserStatusManager.UserItem item) {
        // The user's own stream and users without a stream id are ignored.
        if (item == null || isSelf(item.streamId) || TextUtils.isEmpty(item.streamId)) {
            return;
        }
        if (item.onlineStatus == 1) {
            pullUserStream(item.streamId);
        } else {
            // Going off line unsubscribes the stream, then takes the surface out of the seat and
            // marks the seat OFFLINE.
            videoPlayerPresenter.unsubscribeStreamId(item.streamId);
            BaseVideoAvatarView seat = queryStudentAvatarView(item.streamId);
            if (seat instanceof MixStudentAvatarView) {
                ((MixStudentAvatarView) seat).removeSurfaceView();
                ((MixStudentAvatarView) seat).changeStatus(MixStudentAvatarView.OtherStuType.OFFLINE);
            }
        }
    }

    @Override
    public void release() {
        // The base release runs first, then the roster listener is detached so no more callbacks
        // reach this object.
        super.release();
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(rosterListener);
        }
    }
}
