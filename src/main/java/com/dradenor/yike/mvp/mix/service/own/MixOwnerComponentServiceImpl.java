package com.dradenor.yike.mvp.mix.service.own;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * The student's own place in the mixed room: the own name (from the roster) in the own avatar area.
 */
public class MixOwnerComponentServiceImpl extends AbsComponentService {

    public MixOwnerComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPresenter, ViewGroup container,
                                        UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        TextView nameView = new TextView(container.getContext());
        nameView.setText(userStatusManager.getOwnUserInfo().nickName);
        container.addView(nameView);
    }
}
