/*
 * Declares the callback contract DownloadTask reports to: onProgress receives 0–100 percentages,
 * and onPostExecute calls onSuccess or onFailure at most once per finished, uncancelled task.
 */
package com.baidu.homework.activity.version.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.common.logger.Logger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DownloadRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    static Map<String, WeakReference<Object>> listenerCache = new HashMap<>();

    private static Logger2 logger = new Logger2("apkDownload",true);

    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
