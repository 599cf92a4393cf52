package com.dradenor.yike.mvp.data;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.baseroom.data.room.RoomDataManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.SwitchType;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;

/**
 * Data of one live room: ids and types of the lesson, the room's switches and its entry data.
 */
public class MvpData {

    public int courseId;
    public int lessonId;
    public long liveRoomId;
    public long groupId;
    public int liveType;
    public int liveStage;
    public int roomMode;
    public int lessonStatus;
    public Object policy;
    public Init init;
    public UserStatusManager mUserStatusManager = new UserStatusManager();
    public Init.TeacherInfo teacherInfo = new Init.TeacherInfo();
    public String from = "";
    public String pathInfo = "";
    public String stuExtStr = "";
    public int AIcustomer;
    public long useHardware;
    public String intelligentAttention = "";
    public int intelligentAttentionSwitch;
    public int AIDistinguishSwitch;
    /** The lesson's preloaded data (the courseware's backup switches among them). */
    public com.baidu.homework.common.net.model.v1.PreLoadPlaybackData preLoadData = new com.baidu.homework.common.net.model.v1.PreLoadPlaybackData();

    /**
     * Intent of the room page: toRoomClassForTemp when given, else the live page of the running
     * mode, with the ids, the entry data and the source.
     */
    public static Intent builderLiveIntent(Activity activity, int lessonId, int courseId, Class toRoomClassForTemp, Init init, String from) {
        Class target = toRoomClassForTemp != null ? toRoomClassForTemp : MvpEntryStrategy.getMvpClass();
        Intent intent = new Intent(activity, target);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("from", from);
        intent.putExtra("init", init);
        return intent;
    }

    /** Reads the ids, the source and the entry data that the room intent carries. */
    public static MvpData convertFromIntent(Intent intent) {
        MvpData data = new MvpData();
        if (intent == null) {
            return data;
        }
        data.courseId = intent.getIntExtra("courseId", 0);
        data.lessonId = intent.getIntExtra("lessonId", 0);
        String from = intent.getStringExtra("from");
        data.from = from == null ? "" : from;
        // the room the student is in, its type and stage, and the lesson's policy, from the room data the entry stored
        data.liveRoomId = RoomData.getLiveRoomId(data.courseId, data.lessonId);
        TeachingInitroom.RoomInfoItem room = RoomData.getCurrentRoominfo(data.courseId, data.lessonId, data.liveRoomId);
        data.liveType = room.roomType;
        data.liveStage = room.liveStage;
        data.roomMode = RoomData.getCurrentRoomMode(data.courseId, data.lessonId);
        data.policy = RoomDataManager.getRoomData(data.courseId, data.lessonId).policy;
        // the lesson's intelligent-concern rules and switch, and the student's path, group and extra data, from the room
        // data as LiveRoomData reads them
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(data.courseId, data.lessonId);
        if (initroom != null) {
            data.intelligentAttention = initroom.appConfig.intelligentAttention;
            data.intelligentAttentionSwitch = SwitchUtil.getSwitch(data.courseId, data.lessonId, SwitchType.INTELLIGENCE);
            data.pathInfo = initroom.studentInfo.pathInfo;
            data.groupId = initroom.studentInfo.groupInfos.groupId;
            data.stuExtStr = RoomData.isNm(data.courseId, data.lessonId)
                    ? GsonUtils.toJson(initroom.studentInfo.stuExtData) : initroom.studentInfo.stuExtStr;
        }
        Object init = intent.getSerializableExtra("init");
        if (init instanceof Init) {
            data.init = (Init) init;
            data.lessonStatus = data.init.room.status;
            data.teacherInfo = data.init.teacherInfo;
            data.mUserStatusManager.initStatus(data.init);
        }
        return data;
    }
}
