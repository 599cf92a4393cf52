package com.dradenor.yike.mvp.resourcedown.live;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;

import java.io.Serializable;

/**
 * What the pre-room step pages (permission, sign-in, group, download) are opened with.
 */
public class DownData implements Serializable {

    public static final String EXTRA = "downData";

    public int courseId;
    public int lessonId;
    public RoomDownInfoList roomDownInfoList;
    public String from = "";
    /** The room page to open after the download, or null for the default live page. */
    public Class toRoomClassForTemp;

    public static Intent builderDownIntent(Activity activity, Class<?> cls, int courseId, int lessonId,
                                           RoomDownInfoList roomDownInfoList, String from) {
        return buildIntent(activity, cls, new DownData(), courseId, lessonId, roomDownInfoList, from);
    }

    /** Fills data with the lesson's step data and returns the step page's intent carrying it. */
    public static Intent buildIntent(Activity activity, Class<?> cls, DownData data, int courseId, int lessonId,
                                     RoomDownInfoList roomDownInfoList, String from) {
        data.courseId = courseId;
        data.lessonId = lessonId;
        data.roomDownInfoList = roomDownInfoList;
        data.from = from == null ? "" : from;
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA, data);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("from", data.from);
        return intent;
    }

    public static DownData fromIntent(Intent intent) {
        Object data = intent == null ? null : intent.getSerializableExtra(EXTRA);
        return data instanceof DownData ? (DownData) data : null;
    }
}
