package com.dradenor.yike.mvp.plugin.adcountdown;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.plugin.H5PluginController;

/**
 * The auditing time of a student without the countdown ad: when the auditing time left (duration
 * less the time used, in seconds) runs out, the student is told and leaves the room.
 */
public class AdCountdownServiceImpl extends AbsComponentService {
    private final long duration;
    private final long usedTime;

    public AdCountdownServiceImpl(CoreType provider, long lessonId, long courseId, long liveRoomId, int liveStage, int roomMode,
                                  long duration, long usedTime, UserStatusManager userStatusManager,
                                  MvpVideoPlayerPresenter videoPlayerPresenter, H5PluginController h5PluginController) {
        super(provider);
        this.duration = duration;
        this.usedTime = usedTime;
    }

    /** The time left runs from when the room installs the service. */
    @Override
    public <C extends AbsComponentService> C install() {
        prepareHandler();
        handler.postDelayed(this::timeUp, (duration - usedTime) * 1000);
        return super.install();
    }

    private void timeUp() {
        Activity activity = controllerProvider.getActivity();
        if (!ActivityUtils.isInvalid(activity)) {
            ToastUtil2.showToast("旁听时间已用完");
            activity.finish();
        }
    }
}
