/*
 * Moves the student to another class room in a fixed order. It rewrites the cached TeachingInit's
 * room id to the switch's target, stores the switch as a step tagged with the changeClassRoom
 * origin, asks the MVP service to open the live page again, and finishes the current activity.
 * release drops the activity reference, so a later doChangeClassRoom returns without doing
 * anything.
 */
package com.dradenor.yike.mvp.change.utils;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpService;

import java.util.HashMap;

/**
 * Switches the class room: the lesson's room becomes the switch's target, the entry is recorded
 * with the switch, and the room page is entered again through the live entry.
 */
public class ChangeClassRoomAssistant {

    /**
     * Origin tag shared by the stored step and the live-page entry request.
     */
    public static final String FROM_CHANGE_CLASS = "changeClassRoom";

    private IActivity iActivity;

    public ChangeClassRoomAssistant(IActivity iActivity) {
        this.iActivity = iActivity;
    }

    public void doChangeClassRoom(SwitchBean switchBean) {
        // Returns quietly when released or given no switch: nothing is logged, stored or finished.
        if (iActivity == null || switchBean == null) {
            return;
        }
        MvpData data = iActivity.getData();
        Activity activity = iActivity.getContext();
        if (data == null || activity == null) {
            return;
        }
        // Logs the target room id and the current room id before anything changes.
        EnterRoomLogger.info("切换教室：newLiveRoomId =" + switchBean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
        TeachingInit init = InitCache.getInstance().getValue(data.courseId, data.lessonId);
        // With no init cached for this course and lesson, the room id is not rewritten, but the
        // step is still stored and the page re-entered.
        if (init != null) {
            init.roomInfo.liveRoomId = switchBean.toLiveRoomId;
        }
        new StepInfo(data.courseId, data.lessonId, switchBean, false, false, FROM_CHANGE_CLASS, 0, "").storeInfoOnly();
        IMvpService mvpService = ServiceManager.getInstance().getService(IMvpService.class);
        if (mvpService != null) {
            mvpService.enterLivePage(activity, data.courseId, data.lessonId, FROM_CHANGE_CLASS, new HashMap<String, Object>());
        }
        // The current page finishes after the entry request, and also when no MVP service was
        // found.
        activity.finish();
    }

    public void release() {
        iActivity = null;
    }
}
