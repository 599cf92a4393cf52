package com.dradenor.yike.mvp.mix;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;

/**
 * Controller of the mixed (recorded) room: the lesson's video is played by the play controller.
 */
public class MixController extends MvpController {

    private PlayControllerComponentService playControllerComponentService;

    public MixController(IActivity activity, MvpData data) {
        super(activity, data);
    }

    @Override
    public void init() {
        super.init();
        playControllerComponentService = new PlayControllerComponentService(ComponentServiceLocator.getInstance(),
                mData.courseId, mData.lessonId, mData.mUserStatusManager).install();
    }

    public PlayControllerComponentService getPlayControllerComponentService() {
        return playControllerComponentService;
    }
}
