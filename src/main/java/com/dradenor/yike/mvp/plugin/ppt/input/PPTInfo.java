package com.dradenor.yike.mvp.plugin.ppt.input;

import android.app.Activity;

import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

import java.io.File;

/**
 * The courseware to show: the address of its page.
 */
public class PPTInfo {
    public Activity activity;
    public String url = "";

    /**
     * A recorded lesson shows the courseware downloaded with it: {@code <lesson data>/lecture/index.html}.
     */
    public static PPTInfo buildPlayBackInfo(Activity activity, MvpPlayBackData data) {
        PPTInfo info = new PPTInfo();
        info.activity = activity;
        String dir = DownPathConfig.getPlayBackDataPath(data.lessonId, data.courseId, RoomDownInfoConverter.getCurrentFileId(data.courseId, data.lessonId));
        info.url = "file://" + dir + File.separator + "lecture" + File.separator + "index.html";
        return info;
    }
}
