package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;
import android.text.TextUtils;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * Base of the listeners that show the room's own avatar (and, in a group, the students' avatars)
 * from the RTC engine's callbacks. The subclass names the own avatar view.
 */
public abstract class AbsPreviewModeStudentVideoListenerImpl<T extends BaseVideoAvatarView> extends VideoListenerImpl {

    public static final String TAG = "PreviewModeStudentVideo";
    /** Whether on-mic students' streams are pulled (the original, non-fast mode status). */
    public static boolean isOriginalStatus = true;

    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected T ownerVideoAvatarView;

    public AbsPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager) {
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.ownerVideoAvatarView = queryOwnerAvatarView();
    }

    /** The view the own avatar shows in; null when this listener shows no own avatar. */
    public abstract T queryOwnerAvatarView();

    /** Whether this listener shows the own avatar. */
    public boolean isSelf() {
        return ownerVideoAvatarView != null;
    }

    /** Whether the stream is the own user's. */
    public boolean isSelf(String streamId) {
        if (userStatusManager == null || TextUtils.isEmpty(streamId)) {
            return false;
        }
        UserStatusManager.UserItem own = userStatusManager.getOwnUserInfo();
        return own != null && streamId.equals(own.streamId);
    }

    public void resetView() {
    }

    public void onRoomConnectStateChange(int state) {
    }

    public void onRemoteUserJoined(String streamId) {
    }

    public void onLogout(boolean isFromLcs) {
    }

    public void release() {
    }
}
