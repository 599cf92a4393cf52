/*
 * Moves the avatar player view of IPlayControllerComponentService into the given container,
 * filling it, and takes it out again when the page is destroyed. The play controller must already
 * be registered with the CoreType when this service is built; otherwise nothing is attached and
 * destroy has nothing to remove.
 */
package com.dradenor.yike.mvp.plugin.player;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.player.render.UnionPlayerView;

/**
 * The teacher avatar area of a room whose teacher streams are played separately (stream type 1):
 * the recorded video's avatar player view.
 */
public class AvatarPlayerComponentService extends AbsComponentService {

    private final ViewGroup container;
    private UnionPlayerView playerView;

    public AvatarPlayerComponentService(CoreType coreType, ViewGroup container, UserStatusManager userStatusManager,
                                        long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        // Looked up once at construction; a controller registered later is not picked up.
        IPlayControllerComponentService player = coreType.getService(IPlayControllerComponentService.class);
        if (player != null) {
            playerView = player.getAvatarPlayerView();
            // A View can have only one parent and addView throws IllegalStateException for an
            // attached view, so it is detached from wherever it was first.
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            // -1 is MATCH_PARENT, so the player fills the container.
            container.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (playerView != null) {
            // Removes it only from this container; the controller still holds the view for later
            // use.
            container.removeView(playerView);
        }
    }
}
