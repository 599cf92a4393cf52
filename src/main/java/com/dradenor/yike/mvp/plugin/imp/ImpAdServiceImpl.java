package com.dradenor.yike.mvp.plugin.imp;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.plugin.H5PluginController;

/**
 * The leave-the-room ad of an auditing student (switch IMPADSWITCH): the first time the student
 * leaves, the ad page (its url) opens in the courseware instead; leaving again goes out.
 */
public class ImpAdServiceImpl extends AbsComponentService implements IImpAdService {
    /** Plugin id of the ad page. */
    public static final int PID = 8001;

    private final String url;
    private final H5PluginController h5PluginController;
    private boolean shown;

    public ImpAdServiceImpl(CoreType provider, long lessonId, long courseId, long liveRoomId, int liveStage, int roomMode,
                            long teacherUid, long subjectId, String url, String requestUrl, long duration, long usedTime,
                            ViewGroup container, UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlayerPresenter,
                            H5PluginController h5PluginController) {
        super(provider);
        this.url = url;
        this.h5PluginController = h5PluginController;
    }

    @Override
    public boolean showImpAd(long courseId, long lessonId, H5PluginController h5PluginController) {
        H5PluginController controller = h5PluginController != null ? h5PluginController : this.h5PluginController;
        if (shown || controller == null || TextUtils.isEmpty(url)) {
            return false;
        }
        shown = true;
        controller.show(url, PID);
        return true;
    }
}
