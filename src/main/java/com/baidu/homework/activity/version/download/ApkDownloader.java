/*
 * Downloads an APK into a target file on a background AsyncTask using OkHttp, resuming through an
 * HTTP Range request from a byte offset saved in ApkInstallInfo. download() cancels any earlier
 * task for the same absolute path, starts a new DownloadTask, records it in the static
 * downloadTasks map under a weak reference, and probes the url's host. The task writes the body
 * into the file at the resume offset, reporting progress and persisting the offset about once a
 * second. On completion it removes its map entry, clears the saved offset on success, and calls
 * the listener's onSuccess or onFailure. cancelDownload() and onCancelled() also keep the map in
 * step with running tasks.
 */
package com.baidu.homework.activity.version.download;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.common.net.client.HttpClientProvider;
import com.baidu.homework.common.stats.NlogStatistics;
import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.monitor.NetMonitor;
import com.syronix.common.logger.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 使用okhttp实现apk下载
 */
public class ApkDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 存储下载的任务
     */
    static Map<String, WeakReference<DownloadTask>> downloadTasks = new HashMap<>();
    private static Logger2 logger = new Logger2("apkDownload", true);

    /**
     * 开始下载
     *
     * @param target   下载文件
     * @param url      下载路径
     * @param listener 下载回调监听
     */
    public static void download(File target, String url,
                                DownloadRegistry.DownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{target, url, listener}, null, changeQuickRedirect, true, 4312, new Class[]{File.class, String.class, DownloadRegistry.DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 判断是否已经存在任务，如果已经存在任务需要取消
        if (downloadTasks.containsKey(target.getAbsolutePath())) {
            // The earlier task for this path is cancelled so the new one does not race it on the
            // same file; get() yields null once that task has been collected.
            DownloadTask downloadTask = downloadTasks.remove(target.getAbsolutePath()).get();
            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
        }

        // The resume offset is one saved value, not keyed by target or url; the task resets it to
        // 0 if the file is missing or the server does not answer 206.
        Long progress = getSavedProgress();
        DownloadTask downloadTask = new DownloadTask(progress, target, url, listener);
        // No params are passed, so doInBackground gets an empty array and the task reads url and
        // targetFile from its fields; the thread pool lets it run beside other AsyncTasks instead
        // of queuing serially.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        downloadTasks.put(target.getAbsolutePath(), new WeakReference<>(downloadTask));

        // 监控下载网络
        String host = extractHost(url);
        // A malformed url reaches the detector as an empty host.
        NetMonitor.Detector.detect(host, 2, null, "下载apk网络检测");
    }

    private static String extractHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 4313, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            URL _url = new URL(url);
            return _url.getHost();
        } catch (Exception e) {

        }
        // Any parse failure leaves the host empty instead of throwing.
        return "";
    }

    /**
     * 取消下载任务
     */
    public static void cancelDownload(String targetPath) {
        if (PatchProxy.proxy(new Object[]{targetPath}, null, changeQuickRedirect, true, 4314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (downloadTasks.containsKey(targetPath)) {
            // A collected task yields null here; the entry is still removed.
            DownloadTask task = downloadTasks.remove(targetPath).get();
            if (task != null) {
                logger.e("cancel", "手动取消任务");
                task.cancel(true);
            }
        }
    }

    public static void resetDownloadProgress() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the persisted offset makes the next download start its Range at byte 0.
        storeProgressInternal(0);
    }

    private static void storeProgressInternal(long downloadedBytes) {
        if (PatchProxy.proxy(new Object[]{new Long(downloadedBytes)}, null, changeQuickRedirect, true, 4316, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ApkInstallInfo.storeDownloadProgress(downloadedBytes);
    }

    private static Long getSavedProgress() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4317, new Class[0], Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return ApkInstallInfo.getDownloadProgress();
    }

    public static class DownloadTask extends AsyncTask<String, Long, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 已经下载完成的字节数
         */
        public long downloadedBytes;
        /**
         * 下载总字节数
         */
        private long totalLength;
        /**
         * 下载文件
         */
        private File targetFile;
        /**
         * 下载路径
         */
        private String url;
        /**
         * 回调监听
         */
        private DownloadRegistry.DownloadListener listener;

        /**
         * The saved offset is only a starting point; downloadFile may reset downloadedBytes to 0.
         */
        public DownloadTask(long downloadedBytes, File targetFile, String url,
                            DownloadRegistry.DownloadListener listener) {
            this.targetFile = targetFile;
            this.url = url;
            this.listener = listener;
            this.downloadedBytes = downloadedBytes;
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4319, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onCancelled();
            // The entry is removed only if it still refers to this task, because download() may
            // already have replaced it with a newer task for the same path.
            WeakReference<DownloadTask> ref = downloadTasks.get(targetFile.getAbsolutePath());
            if (ref != null && ref.get() == this) {
                downloadTasks.remove(targetFile.getAbsolutePath());
            }
            logger.e("onCanceled", "task 取消掉");
        }

        @Override
        public void onPostExecute(Boolean r) {
            if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 4320, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // AsyncTask calls this only for tasks that were not cancelled; cancelled tasks go
            // through onCancelled instead, so the listener hears nothing on cancel.
            downloadTasks.remove(targetFile.getAbsolutePath());
            logger.e("onPostExecute", "下载结果 result = " + r);
            try {
                if (r) {
                    // A finished download clears the saved offset so the next download requests
                    // from byte 0.
                    storeProgressInternal(0);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProgressUpdate(Long... values) {
            if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 4321, new Class[]{Long[].class}, Void.TYPE).isSupported) {
                return;
            }
            long totalLength = values[0];
            long downloadedBytes = values[1];
            // Drops the (-1, -1) start signal and any update with an unknown total of -1, so the
            // listener only sees computed percentages.
            if (totalLength <= 0 || downloadedBytes <= 0) return;
            try {
                // 返回0-100的进度
                int progress = (int) (downloadedBytes / (float) totalLength * 100);
                listener.onProgress(progress);
            } catch (Exception e) {
            }
        }

        @Override
        public Boolean doInBackground(String... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4325, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Runs on the worker thread and returns true once the body is read to its end, or
            // false for an unsuccessful response or any exception.
            return downloadFile(params);
        }

        public Boolean downloadFile(String... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4322, new Class[]{String[].class}, Boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            RandomAccessFile saveFile = null;
            BufferedInputStream input = null;
            try {
                // 通知触发开始
                publishProgress(-1L, -1L);
                URL urlObj = new URL(url);

                long startTime = SystemClock.elapsedRealtime();
                // Derives a client with 30-second connect and read timeouts, followed redirects
                // and HTTP/1.1 only.
                OkHttpClient.Builder builder = HttpClientProvider.getInstance().newBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .followRedirects(true)
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1));
                OkHttpClient okHttpClient = builder instanceof OkHttpClient.Builder ? OkHttp3Instrumentation.build((OkHttpClient.Builder) builder) : builder.build();

                Request.Builder requestBuilder = new Request.Builder();
                // no-cache makes the request go to the server instead of being answered from a
                // cached copy.
                requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());
                requestBuilder.addHeader("Accept-Encoding", "");
                requestBuilder.addHeader("Connection", "close");
                requestBuilder.addHeader("Accept-Encoding", "");
                // A missing file makes any saved offset meaningless, so the download restarts from
                // 0 into a newly created file.
                if (!targetFile.exists()) {
                    downloadedBytes = 0;
                    targetFile.createNewFile();
                }
                // Requests the rest of the file from the current offset; an offset of 0 gives
                // bytes=0-, the whole file.
                requestBuilder.addHeader("Range", "bytes=" + downloadedBytes + "-");

                Request request = requestBuilder.url(urlObj).build();


                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    input = new BufferedInputStream(responseBody.byteStream());
                    // A 200 instead of 206 means the server ignored the range and is sending the
                    // full file, so writing restarts at 0.
                    if (response.code() != 206) {
                        downloadedBytes = 0;
                    }
                    long sessionStartBytes = downloadedBytes;
                    long contentLength = responseBody.contentLength();
                    // Total is offset plus remaining length: resuming at 3,000,000 with a content
                    // length of 2,000,000 gives 5,000,000. An unknown length of -1 keeps the total
                    // at -1.
                    totalLength = contentLength >= 0 ? downloadedBytes + contentLength : -1;
                    // RandomAccessFile 可以灵活定位文件位置，设置随机写入的位置,便于断点续传
                    // rwd - 为读取和写入而打开，并同步文件内容的更新
                    saveFile = new RandomAccessFile(targetFile, "rwd");
                    // Sizes the file to the expected total, or to the offset when the total is
                    // unknown, so leftover bytes beyond that from earlier runs are cut off.
                    saveFile.setLength(totalLength >= 0 ? totalLength : downloadedBytes);
                    // 定位到以前下载的进度
                    saveFile.seek(downloadedBytes);

                    byte[] data = new byte[1024 * 2];
                    int len;
                    long startMills = SystemClock.elapsedRealtime();
                    // The loop also ends on cancel. The method then still returns true, but
                    // AsyncTask delivers no result to onPostExecute for a cancelled task.
                    while (!isCancelled() && (len = input.read(data)) != -1) {
                        saveFile.write(data, 0, len);
                        // 统计已经写入了多少字节
                        downloadedBytes += len;
                        long elseMills = SystemClock.elapsedRealtime();
                        // Progress is published and the offset persisted only after more than a
                        // second has passed, so a later resume starts from a value up to about a
                        // second behind.
                        if ((elseMills - startMills) > 1000) {
                            publishProgress(totalLength, downloadedBytes);
                            startMills = elseMills;
                            storeProgressInternal(downloadedBytes);
                        }
                    }

                    long time = SystemClock.elapsedRealtime() - startTime;
                    // A floor of 1 ms prevents division by zero in the speed below.
                    if (time == 0) {
                        time = 1;
                    }
                    // Speed counts only bytes from this session: 2,000,000 bytes in 4000 ms gives
                    // 500,000 bytes per second.
                    float speed = (downloadedBytes - sessionStartBytes) / (time / 1000f);
                    if (NlogStatistics.isPerformanceLogEnabled()) {//记录apk 下载时长和速度
                        NlogStatistics.onEventParams("DOWNLOAD", new String[]{"url", url, "duration", String.valueOf(time), "speed", String.valueOf(speed)});
                    }

                    return true;

                } else {
                    // An unsuccessful response is closed unread and reported as failure.
                    response.close();
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (NlogStatistics.isPerformanceLogEnabled()) {//记录apk 下载错误
                    NlogStatistics.onEventParams("DOWNLOAD", new String[]{"url", url, "error", e.getMessage()});
                }

            } finally {
                // Closes both streams whether the download finished, failed or threw.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (saveFile != null) {
                        saveFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached only after an exception.
            return false;
        }
    }
}
