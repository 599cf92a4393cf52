/*
 * Holds a source URL and a target file path, both fixed at construction. It is Serializable, so
 * any field added later must also be serializable.
 */
package com.syronix.down.control.task;

import java.io.Serializable;

/**
 * One file to download: where from and where to.
 */
public class DownloadTask implements Serializable {
    private String url;
    private String filePath;

    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        // Prints both fields, so a log line shows which file a task belongs to.
        return "DownloadTask{url='" + url + "', filePath='" + filePath + "'}";
    }
}
