package com.dradenor.voice.audio_model;

import android.util.Log;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.common.utils.UrlUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.Utils;

import java.io.File;

public class ModelManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ModelDownload";

    private static String TEMPORARY_ROOT = "zybparent/";

    public static void downLoadModeRetraceConfig(GlobalConfig mConfig, CloudConfig cloudConfig) {
        if (PatchProxy.proxy(new Object[]{mConfig, cloudConfig}, null, changeQuickRedirect, true, 31321, new Class[]{GlobalConfig.class, CloudConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mConfig == null) {
            return;
        }
        if (cloudConfig == null) {
            return;
        }
        // One version applies to every entry. url and md5 are declared outside the loop and are
        // set again for each entry.
        String version = cloudConfig.version;
        String url = "";
        String md5 = "";
        // sp_key starts as VOICE_CS_RES and is not reset for each entry, so an entry whose
        // category is neither zyb nor cs uses the key left by the entry before it.
        ModelPreference sp_key = ModelPreference.VOICE_CS_RES;
        for (CloudConfig.NativeConfigsEntity rootConfig : cloudConfig.nativeConfigs) {
            String category = rootConfig.category;
            // An entry of category zyb only switches the key and is skipped with continue, so it
            // never reaches the download steps below.
            if ("zyb".equals(category)) {
                sp_key = ModelPreference.VOICE_ZYB_RES;
                continue;
            } else if ("cs".equals(category)) {
                sp_key = ModelPreference.VOICE_CS_RES;
            }
            // A download value of "wifi" needs a connected Wi-Fi network at this moment,
            // "no-limit" allows any network, and any other value, null included, skips the entry.
            boolean networkContent = "wifi".equals(rootConfig.download) && NetworkUtils.isWifiConnected();
            boolean networkContent2 = networkContent || "no-limit".equals(rootConfig.download);
            if (networkContent2) {
                // Gray rollout applies only when grayStrategy.enable converts to 1 through
                // UrlUtils.toInt; otherwise the stable package is used.
                if (1 == UrlUtils.toInt(rootConfig.grayStrategy.enable)) {
                    url = "";
                    md5 = "";
                    String grayStrategyType = rootConfig.grayStrategy.type;
                    if ("cuid".equals(grayStrategyType)) {
                        int value = UrlUtils.toInt(rootConfig.grayStrategy.value);
                        // Devices are split by comparing ModelTool.dealMod of the cuid with the
                        // configured value: with a value of 30, a mod of 12 picks gray, and a mod
                        // of 30 or 45 picks stable.
                        int mod = ModelTool.dealMod(mConfig.cuid);
                        if (mod < value) {
                            url = rootConfig.gray.url;
                            md5 = rootConfig.gray.md5;
                        } else {
                            url = rootConfig.stable.url;
                            md5 = rootConfig.stable.md5;
                        }
                    }
                } else {
                    url = rootConfig.stable.url;
                    md5 = rootConfig.stable.md5;
                }
                if (mConfig.logEnable) {
                    Log.i("ModelDownload", "download_url=" + url + " md5=" + md5 + " model_version=" + version);
                }
                // When equalsModel reports that the model stored under sp_key already has this
                // md5, the entry is only logged and nothing is fetched.
                if (ModelTool.equalsModel(sp_key, md5)) {
                    if (mConfig.logEnable) {
                        Log.e("ModelDownload", "hit target download_url=" + url + " md5=" + md5 + " model_version=" + version);
                    }
                } else {
                    // Each qualifying entry starts its own download under its own key.
                    todoDownLoad(mConfig, url, md5, version, sp_key);
                }
            }
        }
    }

    private static void todoDownLoad(final GlobalConfig mConfig, final String url, final String md5, final String version, final ModelPreference sp_key) {
        if (PatchProxy.proxy(new Object[]{mConfig, url, md5, version, sp_key}, null, changeQuickRedirect, true, 31322, new Class[]{GlobalConfig.class, String.class, String.class, String.class, ModelPreference.class}, Void.TYPE).isSupported) {
            return;
        }
        // Invalid or empty values end the call silently before createDestFile, so a rejected entry
        // neither deletes an existing file nor records a start statistic.
        if (mConfig == null || !Utils.isUrlValid(url) || UrlUtils.isEmpty(url) || UrlUtils.isEmpty(version) || UrlUtils.isEmpty(md5)) {
            return;
        }
        // createDestFile deletes any existing file named after the URL's last segment; the same
        // File is used for writing here and for unzipping later.
        final File destFile = Download.createDestFile(mConfig.context, mConfig.logEnable, url);
        String msg = LogUtils.stringFormat("%s,path = %s,url = %s,md5 = %s,version = %s", "ModelDownload", destFile.getAbsolutePath(), url, md5, version);
        // The start is logged and counted before the request; Download records the matching
        // success or failure.
        LogUtils.printLog("voice_download_mode", null, Constant.STATUS_START, msg, System.currentTimeMillis());
        StatistUtils.modelDownloadSusRatio(Constant.STATUS_START, 0, "");
        Download.downLoadModel(mConfig.context, mConfig.logEnable, destFile, version, url, md5, new InnerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int i, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 31325, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Download reports an md5 mismatch through onFailure, so only a file whose hash
                // matched reaches here; onFailure below does nothing, which leaves the previously
                // stored state untouched.
                todoUnZip(mConfig, destFile, version, md5, sp_key);
            }

            @Override
            public void onFailure(int i, Object obj) {
            }
        });
    }

    private static void todoUnZip(final GlobalConfig mConfig, final File destFile, final String version, final String md5, final ModelPreference sp_key) {
        if (PatchProxy.proxy(new Object[]{mConfig, destFile, version, md5, sp_key}, null, changeQuickRedirect, true, 31323, new Class[]{GlobalConfig.class, File.class, String.class, String.class, ModelPreference.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mConfig == null) {
            return;
        }
        // Unzipping and the preference update run on TaskExecutor rather than inside the download
        // callback.
        TaskExecutor.execute(new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31326, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // modelResRoot is handed to ModelUnZip and read back after it reports success; it
                // is the object stored under sp_key.
                final ModelResRoot modelResRoot = new ModelResRoot();
                if (mConfig.logEnable) {
                    Log.d("ModelDownload", "unZipCsModel start System.currentTimeMillis():");
                }
                String msg = LogUtils.stringFormat("%s,path = %s,md5 = %s,version = %s", "ModelDownload", destFile.getAbsolutePath(), md5, version);
                LogUtils.printLog("voice_unzip_mode", null, Constant.STATUS_START, msg, System.currentTimeMillis());
                StatistUtils.modelUnZipSusRatio(Constant.STATUS_START, 0, "");
                // The start time is taken here so that VOICE_UNZIP_MODEL covers only the unzip
                // step: a start at 1000 ms and success at 1850 ms records 850.
                final long startUnZipTime = System.currentTimeMillis();
                ModelUnZip.unZipModel(mConfig.logEnable, destFile, version, md5, modelResRoot, new InnerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int i, Object obj) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 31327, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatistUtils.useTimeStatis(Events.VOICE_UNZIP_MODEL, System.currentTimeMillis() - startUnZipTime);
                        if (mConfig.logEnable) {
                            Log.d("ModelDownload", "unZipCsModel end   System.currentTimeMillis():");
                        }
                        ModelResRoot modelResRootPre = null;
                        try {
                            Gson gsonDesSafe = GsonProvider.getGson();
                            // The previously stored root is read under the same key before it is
                            // overwritten.
                            String modelResRootPreJson = PrefUtils.getString(sp_key);
                            // If a previous root exists with a non-null md5Cur that differs from
                            // the new root's md5Pre, that md5Cur is copied into md5Pre. A previous
                            // md5Cur of "aa" and a new md5Pre of null give md5Pre "aa"; if the two
                            // are already equal, nothing changes.
                            if (modelResRootPreJson != null && (modelResRootPre = gsonDesSafe.fromJson(modelResRootPreJson, ModelResRoot.class)) != null && modelResRootPre.md5Cur != null && !modelResRootPre.md5Cur.equals(modelResRoot.md5Pre)) {
                                modelResRoot.md5Pre = modelResRootPre.md5Cur;
                            }
                            // The new root is stored even when nothing was stored before or the
                            // stored JSON parsed to null; an exception from parsing or storing
                            // skips the write and is only printed.
                            PrefUtils.setString(sp_key, gsonDesSafe.toJson(modelResRoot));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed unzip changes no stored state.
                    @Override
                    public void onFailure(int i, Object obj) {
                    }
                });
            }
        });
    }
}
