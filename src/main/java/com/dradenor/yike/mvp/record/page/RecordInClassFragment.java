/*
 * In-class page of the recorded room. Once its view exists, it installs a record-mode container
 * service into its root view, wired to the room's video presenter, user status manager and course
 * and lesson ids.
 */
package com.dradenor.yike.mvp.record.page;

import android.os.Bundle;
import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.RecordContainerComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.page.BasePageFragment;

/**
 * The in-class page of the recorded-lesson room: its courseware area is the record-mode one.
 */
public class RecordInClassFragment extends BasePageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws unless the fragment is attached, and the cast needs the host to
        // be an AbsLiveRoomActivity.
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) requireActivity();
        MvpData data = room.getData();
        // A new service is built and installed on every view creation, so a recreated view gets
        // its own.
        new RecordContainerComponentServiceImpl(ComponentServiceLocator.getInstance(), room.getPresenter().getVideoPresenter(),
                rootView, data.mUserStatusManager, data.courseId, data.lessonId).install();
    }
}
