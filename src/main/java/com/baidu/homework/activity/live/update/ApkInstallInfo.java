package com.baidu.homework.activity.live.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.util.GsonHolder;

import java.io.Serializable;

/**
 * How often the downloaded APK of an update was handed to the installer, and how many bytes of the
 * current download are on disk (to resume it).
 */
public class ApkInstallInfo implements Serializable {
    private static final String KEY_INFO = "apk_install_info";
    private static final String KEY_PROGRESS = "apk_download_progress";

    public String apkFileName;
    public int installCount;

    public ApkInstallInfo(String apkFileName, int installCount) {
        this.apkFileName = apkFileName;
        this.installCount = installCount;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("ApkInstallInfo", Context.MODE_PRIVATE);
    }

    /** Stores info; null forgets the stored one. */
    public static void store(ApkInstallInfo info) {
        prefs().edit().putString(KEY_INFO, info == null ? null : GsonHolder.getGson().toJson(info)).apply();
    }

    public static ApkInstallInfo getStoreInfo() {
        String json = prefs().getString(KEY_INFO, null);
        return json == null ? null : GsonHolder.getGson().fromJson(json, ApkInstallInfo.class);
    }

    public static void storeDownloadProgress(long downloadedBytes) {
        prefs().edit().putLong(KEY_PROGRESS, downloadedBytes).apply();
    }

    public static Long getDownloadProgress() {
        return prefs().getLong(KEY_PROGRESS, 0L);
    }

    @Override
    public String toString() {
        return "ApkInstallInfo{apkFileName='" + apkFileName + "', installCount=" + installCount + "}";
    }
}
