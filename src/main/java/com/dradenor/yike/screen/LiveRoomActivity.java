package com.dradenor.yike.screen;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.syronix.common.logger.Logger2;

/**
 * The older live room screen: holds the room's presenter, through which its data is reached.
 */
public class LiveRoomActivity extends LiveBaseActivity {

    public static final Logger2 L = AbsLiveRoomActivity.L;

    public LiveRoomPresenter presenter;

    public LiveRoomPresenter getPresenter() {
        return presenter;
    }

    public LiveRoomData getData() {
        return presenter.lessonData;
    }
}
