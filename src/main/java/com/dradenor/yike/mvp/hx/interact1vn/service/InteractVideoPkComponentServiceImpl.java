/*
 * Answers the courseware's stage requests by handing them to an InteractPlugin, and serves as that
 * plugin's requester for the room. The three collaborators come in through the constructor and are
 * shared by both roles: the stage container, the video presenter and the roster. A stage-on
 * request goes to the plugin, which calls back here for the container, for avatars and for the
 * microphone. An avatar's surface is either the local camera preview or a subscribed stream. On
 * stage-off the plugin hands the avatars back to be detached, and the page is answered here.
 */
package com.dradenor.yike.mvp.hx.interact1vn.service;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.interact1vn.InteractInputer;
import com.dradenor.yike.mvp.hx.interact1vn.InteractPlugin;
import com.dradenor.yike.mvp.hx.interact1vn.InteractRequester;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;

/**
 * The 1vN stage of a live room over its courseware: the students the courseware puts on stage get
 * a video avatar there (the own camera, or the student's stream), and leave it again.
 */
public class InteractVideoPkComponentServiceImpl extends AbsComponentService implements I1vsNVideoPkComponentService, InteractRequester {
    /**
     * May be null; getAvatar then returns null before any preview is started or stream subscribed.
     */
    private final ViewGroup stageContainer;
    private final MvpVideoPlayerPresenter videoPlayerPresenter;
    private final UserStatusManager userStatusManager;
    private InteractPlugin plugin;

    public InteractVideoPkComponentServiceImpl(CoreType provider, ViewGroup stageContainer, MvpVideoPlayerPresenter videoPlayerPresenter,
                                               UserStatusManager userStatusManager) {
        super(provider);
        this.stageContainer = stageContainer;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
    }

    /**
     * Built on first use, so the activity is read from controllerProvider only when the first
     * stage request arrives. Later requests reuse the same plugin and whatever stage state it
     * holds.
     */
    private InteractPlugin plugin() {
        if (plugin == null) {
            Activity activity = controllerProvider.getActivity();
            plugin = new InteractPlugin(new InteractInputer(activity), this);
        }
        return plugin;
    }

    @Override
    public void onStage(PkStageOnActionBean bean, HybridWebView.WebCallback callback) {
        // The page's callback goes to the plugin along with the positions, and no answer is sent
        // from here.
        plugin().studentStageOn(bean.positions, callback);
    }

    @Override
    public void offStage(PkStageOffActionBean bean, HybridWebView.WebCallback callback) {
        // The page is answered with an empty string right after the plugin removes the students; a
        // null callback only skips the answer.
        plugin().removeStudentOnStage();
        if (callback != null) {
            callback.call("");
        }
    }

    @Override
    public void stageOff(ArrayList<HxLiveUserAvatarView> stageViews) {
        // Each avatar is detached from whatever parent holds it, and is not re-added anywhere else
        // by this method.
        for (HxLiveUserAvatarView view : stageViews) {
            ViewUtils.removeFromParent(view);
        }
    }

    @Override
    public void resetSelfAudioState() {
        // Puts the microphone back on the room's publishVoice flag. When it is true,
        // muteLocalAudio(false) opens the mic; when it is false, the mic is muted.
        videoPlayerPresenter.muteLocalAudio(!MvpController.publishVoice);
    }

    @Override
    public ViewGroup getStageOnContainer() {
        return stageContainer;
    }

    @Override
    public HxLiveUserAvatarView getAvatar(long uid) {
        if (stageContainer == null) {
            return null;
        }
        HxLiveUserAvatarView avatar = new HxLiveUserAvatarView(stageContainer.getContext());
        // If uid is the logged-in user, the surface is the local camera preview. Any other uid has
        // its stream id looked up in the roster and subscribed with an empty second argument.
        avatar.surfaceView = uid == LiveManager.getInstance().getUserId()
                ? videoPlayerPresenter.startPreview()
                : videoPlayerPresenter.subscribeStreamId(userStatusManager.queryStreamIdByUid(uid), "");
        return avatar;
    }

    @Override
    public void unmuteLocalAudio() {
        // Opens the mic whatever publishVoice says; resetSelfAudioState is the way back.
        videoPlayerPresenter.muteLocalAudio(false);
    }
}
