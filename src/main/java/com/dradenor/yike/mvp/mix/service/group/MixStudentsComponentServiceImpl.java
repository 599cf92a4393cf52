/*
 * Creates a horizontal strip filling the container and a group students plugin that draws into it.
 * An overridden configuration makes each seat a MixStudentAvatarView. Room data is read from the
 * cache once and kept for the member show type. On destroy the service releases the plugin's video
 * listener if it has one and removes the strip.
 */
package com.dradenor.yike.mvp.mix.service.group;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * The group students strip of a mix room: a row of seats (a {@link MixGroupStudentsPlugin}) in
 * the room's other-students area.
 */
public class MixStudentsComponentServiceImpl extends AbsComponentService implements IGroupStudentsComponentService {

    /**
     * Null after a cache miss.
     */
    private final TeachingInitroom initroom;
    private final LinearLayout strip;
    private final ViewGroup container;
    private final MixGroupStudentsPlugin plugin;

    public MixStudentsComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                           UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.container = container;
        initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        strip = new LinearLayout(container.getContext());
        strip.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The anonymous subclass changes only the seat type; everything else is the plugin's own
        // behaviour.
        plugin = new MixGroupStudentsPlugin(coreType.getActivity(), videoPlayerPresenter, initroom, userStatusManager, strip) {
            @Override
            public HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context) {
                return new HxGroupStudentComponentDiffConfigure() {
                    @Override
                    public BaseVideoAvatarView configStudentAvatarView(Context context) {
                        return new MixStudentAvatarView(context);
                    }
                };
            }
        };
    }

    @Override
    public int getMemberShowType() {
        // With no room data the show type is 0; otherwise it is memberShowType from the member
        // domain of the student template config.
        return initroom == null ? 0 : initroom.studentTplConf.memberDomain.memberShowType;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The plugin's listener field may be null, so release runs only when a listener exists.
        if (plugin.groupStudentsVideoListener != null) {
            plugin.groupStudentsVideoListener.release();
        }
        // Removes the strip added in the constructor, and its seats with it.
        container.removeView(strip);
    }
}
