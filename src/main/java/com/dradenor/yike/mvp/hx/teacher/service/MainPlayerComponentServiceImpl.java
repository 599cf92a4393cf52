/*
 * Moves the play controller's main player view into the container at full size and lays a dark
 * gray cover over it. The player's first video or audio hides the cover, setViewCoverLoading shows
 * it again, and onDestroy takes both views out. Borrowing returns null, and returning and
 * switching the definition do nothing, because this service has no avatar view to lend.
 */
package com.dradenor.yike.mvp.hx.teacher.service;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.render.UnionPlayerView;

/**
 * The course area of a room whose teacher streams are played separately (stream type 1): the
 * recorded video's main player view, under a loading cover until the video's first frame.
 */
public class MainPlayerComponentServiceImpl extends AbsComponentService implements ITeacherAvatarComponentService {

    private final ViewGroup container;
    private View cover;
    private UnionPlayerView playerView;

    public MainPlayerComponentServiceImpl(CoreType coreType, ViewGroup container, long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        // When no play-controller service is registered, there is no player view and no listener,
        // and only the cover is added.
        IPlayControllerComponentService player = coreType.getService(IPlayControllerComponentService.class);
        if (player != null) {
            playerView = player.getMainPlayerView();
            // A view can have only one parent, and addView throws IllegalStateException if the
            // player view is still attached elsewhere.
            ViewUtils.removeFromParent(playerView);
            // -1 is MATCH_PARENT, so the player fills the container in both directions.
            container.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
            player.addVideoListener(new EmptyPlayerListener() {
                @Override
                public void onFirstVideoOrAudio() {
                    // Hides the cover so the player beneath shows through.
                    cover.setVisibility(View.GONE);
                }
            });
        }
        // Added after the player view so it draws on top, because later children of a FrameLayout
        // draw above earlier ones.
        cover = new View(container.getContext());
        cover.setBackgroundColor(Color.DKGRAY);
        container.addView(cover, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Covers the player while the video loads again. */
    public void setViewCoverLoading() {
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView avatarView) {
    }

    @Override
    public void switchTeacherStreamDefinition() {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // playerView is null when no player service was found, so only the cover is removed in
        // that case.
        container.removeView(cover);
        if (playerView != null) {
            container.removeView(playerView);
        }
    }
}
