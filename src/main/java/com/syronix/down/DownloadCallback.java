/*
 * Implements every DownloadListener method with an empty body, so a subclass overrides only the
 * events it needs and the rest are dropped. Any method added to DownloadListener needs an empty
 * override here too, or this class stops compiling.
 */
package com.syronix.down;

import com.syronix.down.control.task.DownloadTask;

/**
 * A DownloadListener that ignores every event; override the ones wanted.
 */
public class DownloadCallback implements DownloadListener {
    @Override
    public void onDownStart(DownloadTask task) {
    }

    @Override
    public void onDownSpeed(long bytesPerSecond, String speedText) {
    }

    @Override
    public void onDownProgress(DownloadTask task, int progress) {
    }

    @Override
    public void onDownSuccess(DownloadTask task) {
    }

    @Override
    public void onDownComplete() {
    }

    /**
     * isNoData is a boxed Boolean, so an override must null-check it before unboxing.
     */
    @Override
    public void onComplete(Boolean isNoData) {
    }

    @Override
    public void onDownCancel(DownloadTask task) {
    }

    @Override
    public void onDownError(DownloadTask task, Exception e) {
    }

    @Override
    public void unZipStart(DownloadTask task) {
    }

    @Override
    public void unZipSuccess(DownloadTask task) {
    }

    @Override
    public void unZipFail(DownloadTask task, Exception e) {
    }

    @Override
    public void onCdnSwitch(String from, String to) {
    }
}
