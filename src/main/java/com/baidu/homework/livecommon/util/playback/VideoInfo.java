/*
 * A TaskInfo with course fields added. fromModel fills it from one VideoCacheModel row, and the
 * cache manager uses that row to list downloads.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.homework.db.model.VideoCacheModel;

/**
 * A downloaded playback video (a download task of the playback cache).
 */
public class VideoInfo extends TaskInfo {
    public long courseId;
    public String resourceId;
    /**
     * These empty defaults only hold for an instance built directly; fromModel overwrites them
     * with the row's values, which may be null.
     */
    public String courseName = "";
    public String courseDateTitle = "";
    public String courseTag = "";
    /**
     * fromModel never fills teacherInfo, so it stays null for rows read from the table.
     */
    public VideoTeacherInfo teacherInfo;

    /** The video of an offline download's row. */
    public static VideoInfo fromModel(VideoCacheModel model) {
        VideoInfo info = new VideoInfo();
        info.taskId = model.taskId;
        info.videoName = model.videoName;
        // playProgress is not set here; the cache manager carries it over from a task it already
        // holds.
        info.state = model.state;
        info.fileSize = model.fileSize;
        info.downloadSize = model.downloadSize;
        info.resourceId = model.resourceId;
        info.courseId = model.courseId;
        info.courseName = model.courseName;
        info.courseDateTitle = model.courseDateTitle;
        info.courseTag = model.courseTag;
        return info;
    }
}
