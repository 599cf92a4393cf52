package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback videos of the download cache, by task id.
 */
public class VideoInfoManager {
    private static final VideoInfoManager INSTANCE = new VideoInfoManager();
    private final List<VideoInfo> videoInfoList = new ArrayList<>();

    public static VideoInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<VideoInfo> getVideoInfoList() {
        return new ArrayList<>(videoInfoList);
    }

    public synchronized VideoInfo getTask(String taskId) {
        for (VideoInfo info : videoInfoList) {
            if (info.taskId != null && info.taskId.equals(taskId)) {
                return info;
            }
        }
        return null;
    }

    /** Removes the tasks of the given resource ids. */
    public synchronized void removeTasks(Activity activity, List<String> resourceIds) {
        for (int i = videoInfoList.size() - 1; i >= 0; i--) {
            String id = videoInfoList.get(i).resourceId;
            if (id != null && resourceIds.contains(id)) {
                videoInfoList.remove(i);
            }
        }
    }
}
