package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;

import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback videos of the download cache, by task id: the offline downloads of the video cache table.
 */
public class VideoInfoManager {
    private static final VideoInfoManager INSTANCE = new VideoInfoManager();
    private final List<VideoInfo> videoInfoList = new ArrayList<>();

    public static VideoInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<VideoInfo> getVideoInfoList() {
        load();
        return new ArrayList<>(videoInfoList);
    }

    public synchronized VideoInfo getTask(String taskId) {
        load();
        for (VideoInfo info : videoInfoList) {
            if (info.taskId != null && info.taskId.equals(taskId)) {
                return info;
            }
        }
        return null;
    }

    /** Removes the tasks of the given resource ids: their rows of the table. */
    public synchronized void removeTasks(Activity activity, List<String> resourceIds) {
        for (String id : resourceIds) {
            VideoCacheTable.delete("resourceId=? ", id);
        }
    }

    /** Reads the downloads from the table; a task already held keeps its play progress. */
    private void load() {
        List<VideoInfo> rows = new ArrayList<>();
        for (VideoCacheModel model : VideoCacheTable.query(null)) {
            VideoInfo info = VideoInfo.fromModel(model);
            int held = videoInfoList.indexOf(info);
            if (held >= 0) {
                info.playProgress = videoInfoList.get(held).playProgress;
            }
            rows.add(info);
        }
        videoInfoList.clear();
        videoInfoList.addAll(rows);
    }
}
