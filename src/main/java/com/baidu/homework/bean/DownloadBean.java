package com.baidu.homework.bean;

/**
 * State of one video download.
 */
public class DownloadBean {
    public String taskId;
    public String videoName;
    public int state;
    public long fileSize;
    public long downloadSize;
}
