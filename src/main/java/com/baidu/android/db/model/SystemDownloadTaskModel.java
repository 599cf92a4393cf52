package com.baidu.android.db.model;

/**
 * A download handed to the system download manager (created at start by DatabaseInitTask).
 */
public class SystemDownloadTaskModel {
    public long taskId;
    public String url;
    public String filePath;
}
