/*
 * Static state holds one listener and at most one active Run. download() cancels the previous run,
 * copies the info's task list and starts a new thread, so a second call replaces the first. Every
 * event is posted to the main looper and dropped there if its run has been cancelled or no
 * listener is set. Tasks are fetched with OkHttp into their file paths one after another, and
 * progress combines the task index with the bytes done.
 */
package com.baidu.homework.download.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.download.base.info.LiveDownloadInfo;
import com.syronix.down.DownloadListener;
import com.syronix.down.control.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the files of a lesson one after the other on a background thread, reporting each step to the
 * listener on the main thread: start, overall progress (percent of all tasks), success per file, then
 * completion; the first failure ends the run with onDownError; release() cancels the run.
 */
public class DownloadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * These fields are volatile because the main thread and the download thread both read them.
     */
    private static volatile DownloadListener listener;
    private static volatile Run current;

    public static void setDownloadListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    /**
     * Synchronized together with release, so replacing current and cancelling it can't interleave.
     */
    public static synchronized void download(LiveDownloadInfo info, boolean background) {
        release();
        // The list is copied so later changes to the info's list don't affect the running
        // download.
        current = new Run(new ArrayList<>(info.getDownloadList()));
        new Thread(current, "live-download").start();
    }

    public static synchronized void release() {
        if (current != null) {
            // Cancelling only sets the flag. The thread notices it at its next buffer read or
            // after the current file, and post() drops any events already queued.
            current.cancelled = true;
            current = null;
        }
    }

    private interface Event {
        void send(DownloadListener l);
    }

    private static void post(final Run run, final Event event) {
        MAIN.post(() -> {
            DownloadListener l = listener;
            // The check runs when the event is delivered, not when it is posted, so events queued
            // before release() are suppressed as well.
            if (l != null && !run.cancelled) {
                event.send(l);
            }
        });
    }

    private static class Run implements Runnable {
        final List<DownloadTask> tasks;
        volatile boolean cancelled;

        Run(List<DownloadTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            for (int i = 0; i < tasks.size(); i++) {
                final DownloadTask task = tasks.get(i);
                post(this, l -> l.onDownStart(task));
                try {
                    fetch(task, i);
                } catch (final IOException e) {
                    if (cancelled) {
                        post(this, l -> l.onDownCancel(task));
                    } else {
                        post(this, l -> l.onDownError(task, e));
                    }
                    // The first failed task ends the whole run: later tasks are never fetched and
                    // no completion is posted.
                    return;
                }
                // A cancel that arrives after a file has been fully read is caught here, so no
                // success is reported and later tasks are skipped.
                if (cancelled) {
                    return;
                }
                post(this, l -> l.onDownSuccess(task));
            }
            // Both completion events are queued on the same main looper after the last success, so
            // they arrive in this order.
            post(this, DownloadListener::onDownComplete);
            post(this, l -> l.onComplete(false));
        }

        private void fetch(final DownloadTask task, int index) throws IOException {
            Request request = new Request.Builder().url(task.getUrl()).build();
            try (Response response = HttpClient.getOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body is thrown as an IOException and reported
                // through onDownError, like a network error.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
                }
                File file = new File(task.getFilePath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length. part then stays 0, and
                // progress only marks the start of each task.
                long total = body.contentLength();
                long done = 0;
                long started = System.currentTimeMillis();
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            // Checking before each write stops a cancelled run within one buffer;
                            // the exception goes to run()'s catch.
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        double part = total > 0 ? (double) done / total : 0;
                        // Progress covers all tasks: with 4 tasks, halfway through index 1 gives
                        // (1 + 0.5) * 100 / 4 = 37.5, truncated to 37. The end of the last task
                        // reaches 100.
                        final int progress = (int) ((index + part) * 100 / tasks.size());
                        // one report per whole percent, not one per buffer read
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(this, l -> l.onDownProgress(task, progress));
                        }
                    }
                }
                // Elapsed time is rounded down to whole seconds, with a minimum of 1. A 0.4 s
                // download of 20480 bytes therefore reports 20480 bytes per second, shown as
                // "20KB/s".
                long seconds = Math.max(1, (System.currentTimeMillis() - started) / 1000);
                final long speed = done / seconds;
                post(this, l -> l.onDownSpeed(speed, speed / 1024 + "KB/s"));
            }
        }
    }
}
