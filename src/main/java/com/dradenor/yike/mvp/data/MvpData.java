package com.dradenor.yike.mvp.data;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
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
