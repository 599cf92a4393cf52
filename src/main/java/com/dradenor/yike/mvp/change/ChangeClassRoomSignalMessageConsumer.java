/*
 * Handles the class-switch signal registered under code 31050. For a room in mode 1, which the log
 * text calls auditing, the signal is ignored. Otherwise the JSON payload becomes a SwitchBean
 * carrying this lesson's isNm flag, and that bean goes to the change-classroom service, which
 * decides whether to switch now or wait until the activity is back in the foreground.
 */
package com.dradenor.yike.mvp.change;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.BaseSignalMessageConsumer;

import org.json.JSONObject;

public class ChangeClassRoomSignalMessageConsumer extends BaseSignalMessageConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The signal codes this consumer asks to receive; getRegisterCode returns this array as is.
     */
    private static int[] codeArray = {31050};
    private DoChangeClassRoomComponentService service;
    private long courseId;
    private long lessonId;

    public ChangeClassRoomSignalMessageConsumer(DoChangeClassRoomComponentService doChangeClassRoomComponentService, long courseId, long lessonId) {
        this.service = doChangeClassRoomComponentService;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void consumeMessage(int i, JSONObject object) {
        // If a hot patch has taken over this method, PatchProxy reports it as supported and the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(i), object}, this, changeQuickRedirect, false, 34293, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null service the message is dropped silently, before it is even logged.
        if (this.service != null) {
            EnterRoomLogger.record("收到切课信令31050,是否旁听：" + (RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1) + ",信令数据：" + object.toString());
            if (RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1) {
                EnterRoomLogger.warn("旁听学生收到切课信令，不处理 return");
                return;
            }
            boolean isNm = RoomData.isNm(this.courseId, this.lessonId);
            SwitchBean convertSignal = SwitchBean.convertSignal(object);
            // isNm comes from the local RoomData for this course and lesson, not from the signal
            // payload.
            convertSignal.isNm = isNm;
            this.service.changeClassRoom(convertSignal);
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
