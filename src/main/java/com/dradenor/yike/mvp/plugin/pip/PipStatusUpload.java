/*
 * Reports picture-in-picture entry and exit for one course and lesson through
 * AiModel.submitUserStatus. As a listener for mode changes, onEnteredPip submits "1", onExitPip
 * submits "0", and onStartEnter sends nothing, so only completed transitions are reported.
 */
package com.dradenor.yike.mvp.plugin.pip;

import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.aidetect.AiModel;

import java.util.ArrayList;
import java.util.List;

//专门进行直播画中画触发时，上传状态给AI到
public class PipStatusUpload implements PipStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;

    private long lessonId;

    public PipStatusUpload(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void onEnteredPip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PictureInPictureComponentService.L.e(PictureInPictureUtil.S_TAG, "状态上传，状态 = enter");
        submitPipStatus(true);
    }

    @Override
    public void onStartEnter() {

    }

    @Override
    public void onExitPip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PictureInPictureComponentService.L.e(PictureInPictureUtil.S_TAG, "状态上传，状态 = exit");
        submitPipStatus(false);
    }

    /**
     * 发送消息
     *
     * @param isPipStatus 是否进入画中画
     */
    private void submitPipStatus(boolean isPipStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPipStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The live room id is derived from the stored course and lesson ids on each call. The
        // content carries a single action with code 7 and value "1" or "0", so an exit, for
        // example, sends action 7 with "0".
        long liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        List <AiConcernSubmit.Action> actions = new ArrayList <>();
        actions.add(new AiConcernSubmit
                .Action(7, isPipStatus ? "1" : "0"));

        AiModel.submitUserStatus(courseId, lessonId, liveRoomId, AiModel.generateSubmitContent(actions.toArray(new AiConcernSubmit.Action[0])));
    }

}
