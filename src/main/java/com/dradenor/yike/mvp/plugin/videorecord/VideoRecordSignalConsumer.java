/*
 * Turns room signals into record-service calls, choosing the action from the message's optype. A
 * start signal (optype 1) does not start recording directly. It first asks the server through
 * VideoSeekRequester whether the interaction is still open and not yet submitted, and only then
 * calls startRecord. End (3) and close (5) signals call closeRecord and killRecord at once with
 * the message's interactId.
 */
package com.dradenor.yike.mvp.plugin.videorecord;

import android.app.Activity;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.livecommon.baseroom.data.room.RoomDataManager;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.BaseSignalConsumer;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.plugin.videorecord.net.VideoRecordRecover;

import org.json.JSONObject;

public class VideoRecordSignalConsumer extends BaseSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 L = new Logger2("VideoRecordSignalConsumer", true);
    /**
     * Returned as-is by getRegisterCode as the signal codes this consumer handles.
     */
    public static int[] codeArray = {36112};
    private final IVideoRecordService videoRecordService;
    private final long courseId;
    private final long lessonId;
    /**
     * Overwritten by every message. The async start callback uses a copy taken when the start
     * signal arrives, so it sees that signal's id.
     */
    private long interact_id;
    private final Activity mActivity;

    public VideoRecordSignalConsumer(IVideoRecordService videoRecordService, long courseId, long lessonId, Activity mActivity) {
        this.videoRecordService = videoRecordService;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.mActivity = mActivity;
    }

    @Override
    public void consumeMessage(int cmd, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(cmd), jsonObject}, this, changeQuickRedirect, false, 43260, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported)
            return;
        L.i("", "收到信令" + cmd);
        // A null message returns before interact_id is read, so the field keeps the previous
        // message's value.
        if (videoRecordService == null || jsonObject == null) return;
        // optInt and optLong return 0 for a missing or non-numeric field instead of throwing, and
        // optype 0 falls to the default branch, so such a message is ignored.
        int optype = 0;
        try {
            optype = jsonObject.optInt("optype");
            interact_id = jsonObject.optLong("interactId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (optype) {
            case 1:
                L.i("", "开始信令" + interact_id);
                //收到课上互动开始回调

                //判断一下
                long liveRoomId = RoomDataManager.getRoomData(courseId, lessonId).roomInfo.liveRoomId;
                VideoRecordRecover.Input input = VideoRecordRecover.Input.buildInput(lessonId, liveRoomId);
                final long startInteractId = interact_id;
                VideoSeekRequester.request(mActivity, input, new HttpClient.NetCallback<VideoRecordRecover>() {
                    @Override
                    public void onResponse(VideoRecordRecover response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 43261, new Class[]{VideoRecordRecover.class}, Void.TYPE).isSupported)
                            return;
                        // Recording starts only when the response reports interactStatus 1 and
                        // isSubmit false; a null response or any other combination leaves the view
                        // untouched.
                        if (response != null && response.interactStatus == 1 && !response.isSubmit) {
                            videoRecordService.startRecord(startInteractId);
                        }
                    }
                }, null);
                break;
            case 3:
                L.i("", "结束信令" + interact_id);
                //收到课上互动结束回调
                videoRecordService.closeRecord(interact_id);
                break;
            case 5:
                L.i("", "关闭信令" + interact_id);
                //收到课上互动关闭回调
                videoRecordService.killRecord(interact_id);
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
