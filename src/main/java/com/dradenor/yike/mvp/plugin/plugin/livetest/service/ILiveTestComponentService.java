package com.dradenor.yike.mvp.plugin.plugin.livetest.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's class test (堂堂测). */
public interface ILiveTestComponentService extends IComponentService {

    /** What the class test asks of the room. */
    interface LiveTestComponentServiceCallback {
        void requestRestoreAnswersStatus();

        void notiTesting(boolean isTesting);

        void onTestAppBackGround();
    }
}
