/*
 * Builds on the base controller. init installs, in order, the signal driver and the play
 * controller, then lays the room's parts over the activity's content view. The installed play
 * controller is kept and returned on request.
 */
package com.dradenor.yike.mvp.mix;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.MixRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.page.MixLiveRoomComponent;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Controller of the mixed (recorded) room: the lesson's video is played by the play controller and
 * the room's parts (MixLiveRoomComponent) are laid over the page.
 */
public class MixController extends MvpController {

    private PlayControllerComponentService playControllerComponentService;

    public MixController(IActivity activity, MvpData data) {
        super(activity, data);
    }

    @Override
    public void init() {
        super.init();
        // The signal driver gets a new StreamPlayerController and the activity's courseware
        // controller, and is installed before the play controller.
        new MixRoomSignalDriverContainerComponentServiceImpl(ComponentServiceLocator.getInstance(), new StreamPlayerController(), getActivity().getH5PluginController(), mData.courseId, mData.lessonId).install();
        // install() returns the service itself, which is kept here for
        // getPlayControllerComponentService.
        playControllerComponentService = new PlayControllerComponentService(ComponentServiceLocator.getInstance(),
                mData.courseId, mData.lessonId, mData.mUserStatusManager).install();
        if (getActivity() != null) {
            // android.R.id.content is the activity's content root, so the parts lie over the whole
            // page.
            MixLiveRoomComponent.install((ViewGroup) getActivity().findViewById(android.R.id.content), videoPresenter,
                    mData.mUserStatusManager, mData);
        }
    }

    /**
     * Returns null before init has run.
     */
    public PlayControllerComponentService getPlayControllerComponentService() {
        return playControllerComponentService;
    }
}
