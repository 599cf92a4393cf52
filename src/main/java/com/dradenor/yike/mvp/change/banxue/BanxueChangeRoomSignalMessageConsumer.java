/*
 * Handles signal code 31055. In room mode 1, which the log calls auditing, the signal is dropped.
 * Otherwise a SwitchBean holding only toLiveRoomId from the payload is passed, together with the
 * payload's appRouter string, to the banxue service. Requests without a router or without a
 * positive room id are ignored without any log line.
 */
package com.dradenor.yike.mvp.change.banxue;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.BaseSignalMessageConsumer;

import org.json.JSONObject;

public class BanxueChangeRoomSignalMessageConsumer extends BaseSignalMessageConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The signal codes this consumer registers for; getRegisterCode returns this array unchanged.
     */
    private static int[] codeArray = {31055};
    private IBanxueChangeRoomComponentService service;
    private long courseId;
    private long lessonId;

    public BanxueChangeRoomSignalMessageConsumer(IBanxueChangeRoomComponentService service, long courseId, long lessonId) {
        this.service = service;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void consumeMessage(int i, JSONObject object) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), object}, this, changeQuickRedirect, false, 34307, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.service != null) {
            // The room mode is looked up once and reused for both the log line and the check.
            boolean isTingKe = RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1;
            EnterRoomLogger.record("收到切课信令31055,是否旁听：" + isTingKe + ",信令数据：" + object.toString());
            if (isTingKe) {
                EnterRoomLogger.warn("旁听学生收到切课信令，不处理 return");
                return;
            }
            // Only toLiveRoomId is filled in, so every other SwitchBean field keeps its default,
            // unlike the 31050 path, which converts the whole payload.
            SwitchBean switchBean = new SwitchBean();
            switchBean.toLiveRoomId = object.optLong("toLiveRoomId");
            String appRouter = object.optString("appRouter");
            // A missing toLiveRoomId reads as 0 and a missing appRouter as an empty string, and
            // both fail this test. For example {"toLiveRoomId":88} without appRouter is discarded,
            // and so is {"toLiveRoomId":-1,"appRouter":"x"}.
            if (!TextUtils.isEmpty(appRouter) && switchBean.toLiveRoomId > 0) {
                this.service.changeBanxueClassRoom(switchBean, appRouter);
            }
        }
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
