/*
 * A shared instance writes messages to the Android log under the tag LiveDownload: log at info
 * level, d at debug level. A null message is written as "null".
 */
package com.baidu.homework.download.base.log;

import android.util.Log;

/**
 * The download screens' log.
 */
public class DownloadLogger {
    public static final DownloadLogger INSTANCE = new DownloadLogger();

    public void log(String msg) {
        Log.i("LiveDownload", String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d("LiveDownload", String.valueOf(msg));
    }
}
