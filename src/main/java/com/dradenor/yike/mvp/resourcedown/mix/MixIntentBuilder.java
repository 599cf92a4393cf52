package com.dradenor.yike.mvp.resourcedown.mix;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.syronix.airclass.live.process.MultiProcessChecker;

/**
 * Intents of the mixed-room step pages and of its room page.
 */
public class MixIntentBuilder {

    public static Intent buildIntent(Activity activity, Class<?> cls, int lessonId, int courseId, RoomDownInfoList list, String from) {
        return DownData.buildIntent(activity, cls, new MixDownData(), courseId, lessonId, list, from);
    }

    /** The download page; the live-process one when inProcess and rooms run in that process. */
    public static Intent buildDownloadIntent(Activity activity, int lessonId, int courseId, RoomDownInfoList list, boolean inProcess) {
        Class<?> cls = inProcess && MultiProcessChecker.isMultiProcess() ? DownLoadProcessActivity.class : DownLoadActivity.class;
        return buildIntent(activity, cls, lessonId, courseId, list, "mix");
    }

    /** The recorded-lesson room page (toRoomClass, else the one of the running mode). */
    public static Intent buildEnterRecordRoomIntent(Activity activity, int lessonId, int courseId, Class toRoomClass, Init init, String from) {
        return MvpData.builderLiveIntent(activity, lessonId, courseId,
                toRoomClass != null ? toRoomClass : MvpEntryStrategy.getRecordClass(), init, from);
    }
}
