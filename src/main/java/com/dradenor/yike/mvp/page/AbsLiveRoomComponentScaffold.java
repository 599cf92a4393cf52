package com.dradenor.yike.mvp.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Base of a room's component view. When it is built it lays out its areas
 * ({@link #onRequestLayout}), binds them ({@link #requestBindComponent}) and installs the room's
 * component services into them ({@link #onRequestInstallService}), in that order.
 */
public abstract class AbsLiveRoomComponentScaffold extends FrameLayout {

    protected final int courseId;
    protected final int lessonId;
    protected final MvpVideoPlayerPresenter mVideoPresenter;
    protected final UserStatusManager userStatusManager;
    protected final MvpData mvpData;
    /** Layer over the left of the room for the parts that are laid over the other areas. */
    protected FrameLayout mFlLeftLayout;
    /** Whether the room's lesson is being recorded (LivingRoomViewModel.recordLiveData). */
    protected boolean recording;
    protected final Observer<Boolean> recordO = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean value) {
            recording = Boolean.TRUE.equals(value);
        }
    };

    public AbsLiveRoomComponentScaffold(Context context, MvpVideoPlayerPresenter videoPresenter,
                                        UserStatusManager userStatusManager, MvpData mvpData) {
        super(context);
        this.mVideoPresenter = videoPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;
        this.courseId = mvpData.courseId;
        this.lessonId = mvpData.lessonId;
        onRequestLayout(context);
        requestBindComponent();
        onRequestInstallService();
    }

    public void onRequestLayout(Context context) {
        mFlLeftLayout = new FrameLayout(context);
        addView(mFlLeftLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void requestBindComponent() {
    }

    public void onRequestInstallService() {
    }
}
