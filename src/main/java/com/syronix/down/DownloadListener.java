/*
 * Declares the callbacks of a download run: per-task start, progress, success, cancel and error,
 * the unzip steps after a download, speed updates, CDN switches, and completion of the whole run.
 */
package com.syronix.down;

import com.syronix.down.control.task.DownloadTask;

/**
 * Progress of a download run, task by task.
 */
public interface DownloadListener {
    void onDownStart(DownloadTask task);

    void onDownSpeed(long bytesPerSecond, String speedText);

    void onDownProgress(DownloadTask task, int progress);

    void onDownSuccess(DownloadTask task);

    void onDownComplete();

    /**
     * Unlike the other events, this takes a boxed Boolean, which may arrive null.
     */
    void onComplete(Boolean isNoData);

    void onDownCancel(DownloadTask task);

    void onDownError(DownloadTask task, Exception e);

    void unZipStart(DownloadTask task);

    void unZipSuccess(DownloadTask task);

    void unZipFail(DownloadTask task, Exception e);

    void onCdnSwitch(String from, String to);
}
