package com.baidu.homework.livecommon.util.playback;

/**
 * A downloaded playback video (a download task of the playback cache).
 */
public class VideoInfo extends TaskInfo {
    public long courseId;
    public String resourceId;
    public String courseName = "";
    public String courseDateTitle = "";
    public String courseTag = "";
    public VideoTeacherInfo teacherInfo;
}
