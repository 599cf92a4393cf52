package com.baidu.homework.db.model;

/**
 * A cached (offline) video, keyed by its resource id: the offline download of one lesson (its task id), its
 * course and its download state.
 */
public class VideoCacheModel {
    public String resourceId;
    public String filePath;
    public String taskId;
    public String videoName;
    public int state;
    public long fileSize;
    public long downloadSize;
    public long courseId;
    public String courseName = "";
    public String courseDateTitle = "";
    public String courseTag = "";
}
