package com.baidu.homework.db.model;

/**
 * A cached (offline) video, keyed by its resource id.
 */
public class VideoCacheModel {
    public String resourceId;
    public String filePath;
}
