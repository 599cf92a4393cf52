package com.dradenor.yike.mvp.plugin.installer;

import android.content.Context;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Installs a batch of room component services into the room page whose root it is given: the
 * page's containers come from the root (or from the root itself when it provides them).
 */
public abstract class AbsBatComponentServiceInstaller {
    protected Context context;
    protected ILivingRoomScaffoldProviderComponentService.ComponentHolder componentHolder;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected MvpData mvpData;
    protected long courseId;
    protected long lessonId;

    public AbsBatComponentServiceInstaller(ViewGroup root, MvpVideoPlayerPresenter videoPlayerPresenter,
                                           UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        this.context = root.getContext();
        this.componentHolder = root instanceof ILivingRoomScaffoldProviderComponentService
                ? ((ILivingRoomScaffoldProviderComponentService) root).queryComponentHolder()
                : new ILivingRoomScaffoldProviderComponentService.ComponentHolder(root);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.mvpData = mvpData;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public abstract void install();
}
