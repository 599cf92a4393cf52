/*
 * Carries out a banxue room switch. It compares the target live room id with the current one in
 * the activity's MvpData, and only when they differ asks the activity's restore helper to switch
 * and re-enter with the given app router.
 */
package com.dradenor.yike.mvp.change.banxue;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

public class BanxueChangeClassRoomAssistant {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private IActivity iActivity;
    private long courseId;
    private long lessonId;

    private static final String TAG = "BanxueChangeClassRoomAssistant";

    /**
     * The course and lesson ids are read once here, so later changes to the activity's data do not
     * reach these fields.
     */
    public BanxueChangeClassRoomAssistant(IActivity iActivity) {
        this.iActivity = iActivity;
        this.activity = iActivity.getContext();
        this.courseId = iActivity.getData().courseId;
        this.lessonId = iActivity.getData().lessonId;

    }

    /**
     * 执行切换教室
     */
    public void doChangeClassRoom(SwitchBean switchBean, String appRouter) {
        // If a hot patch has taken over this method, the body is skipped.
        if(PatchProxy.proxy(new Object[]{switchBean, appRouter}, this, changeQuickRedirect, false, 34300, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current room id is read from the activity's data at call time, not cached, so a room
        // entered after construction is compared correctly.
        MvpData data = iActivity.getData();
        EnterRoomLogger.info("切换教室：newLiveRoomId =" + switchBean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
        // Equal ids mean the activity is already in the target room, e.g. current 500 and target
        // 500, so the request is logged and dropped. Beyond this check, the cast that follows
        // requires iActivity to be an AbsLiveRoomActivity; any other implementation throws
        // ClassCastException.
        if (data.liveRoomId == switchBean.toLiveRoomId) {
            EnterRoomLogger.warn("切换教室：roomId相同，过滤");
            return;
        }

        ((AbsLiveRoomActivity)iActivity).getRestoreHelper().banxueChangeAndReenterRoom(switchBean, appRouter);
    }

}
