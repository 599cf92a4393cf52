/*
 * Downloads a model described by a JSON object into the app's files directory and, when the file's
 * MD5 matches, queues unzipFile on TaskExecutor. The JSON overload extracts download_url, md5 and
 * model_version, and passes them on only when all three are non-empty. The string overload clears
 * the target file, fetches the URL, streams the body to disk and hashes it. Unlike Download, it
 * takes no caller callback: outcomes reach only StatistUtils and the log, and a failed request or
 * a hash mismatch triggers nothing further.
 */
package com.dradenor.voice.audio_model;

import android.util.Log;

import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.task.TaskExecutor;
import com.baidu.homework.common.utils.UrlUtils;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

import zyb.okhttp3.Call;
import zyb.okhttp3.Callback;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public class ModelDownload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ModelDownload";

    ModelDownload() {
    }

    private static void downLoadModel(final RequestConfig mConfig, JsonObject rootJsonObject) {
        String url;
        String md5;
        // When PatchProxy reports isSupported, a registered replacement has handled the call and
        // the body is skipped; every method here except the constructor and unzipFile carries this
        // guard.
        if (PatchProxy.proxy(new Object[]{mConfig, rootJsonObject}, null, changeQuickRedirect, true, 31315, new Class[]{RequestConfig.class, JsonObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String version = "";
        // A missing key yields an empty string rather than null, so the emptiness check below
        // covers absent and empty values alike.
        if (rootJsonObject.has("download_url")) {
            url = rootJsonObject.get("download_url").getAsString();
        } else {
            url = "";
        }
        if (rootJsonObject.has("md5")) {
            md5 = rootJsonObject.get("md5").getAsString();
        } else {
            md5 = "";
        }
        if (rootJsonObject.has("model_version")) {
            version = rootJsonObject.get("model_version").getAsString();
        }
        if (mConfig.logEnable) {
            Log.i("ModelDownload", "download_url=" + url + " md5=" + md5 + " model_version=" + version);
        }
        // All three values are required; if any is empty, nothing is downloaded and no statistic
        // is recorded.
        if (UrlUtils.isEmpty(url) || UrlUtils.isEmpty(version) || UrlUtils.isEmpty(md5)) {
            return;
        }
        downLoadModel(mConfig, version, url, md5);
    }

    private static void downLoadModel(final RequestConfig mConfig, final String version, final String url, final String md5) {
        if (PatchProxy.proxy(new Object[]{mConfig, version, url, md5}, null, changeQuickRedirect, true, 31316, new Class[]{RequestConfig.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String downLoadPath = mConfig.context.getFilesDir().getAbsolutePath();
        // The target is the last URL segment under getFilesDir(), so a URL ending in /model_v3.zip
        // writes files/model_v3.zip.
        final File destFile = new File(downLoadPath, url.substring(url.lastIndexOf("/") + 1));
        // Removing an existing file first means a failed download leaves no file of that name
        // behind.
        if (destFile.exists()) {
            destFile.delete();
        }
        final long startTime = System.currentTimeMillis();
        if (mConfig.logEnable) {
            Log.i("ModelDownload", "startTime=" + startTime);
        }
        // The client is set up the same way as in Download, with the flag from EvaluateManager
        // applied at call time.
        OkHttpClient.Builder clientBuilder = OkHttpClientFactory.getInstance().createClientBuilder();
        clientBuilder.a(EvaluateManager.getInstance().getUseCronetHttp());
        OkHttpClient client = clientBuilder.a();
        Request request = new Request.Builder().a(url).c();
        // onResponse runs for any HTTP status, so the md5 comparison is the only check on the
        // content.
        client.a(request).a(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 31318, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.printStackTrace();
                // A failed request records success=0 and logs; no error code is recorded and no
                // retry is made.
                StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_MODEL_DOWNLOAD, "success", "0", "url", url, "version", version, "md5", md5);
                if (mConfig.logEnable) {
                    Log.i("ModelDownload", "download failed");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 31319, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                BufferedSink sink = null;
                try {
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", downLoadPath);
                    }
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", destFile.getAbsolutePath());
                    }
                    // Opening the sink truncates the file and writeAll copies the whole body; the
                    // close below flushes it before hashing.
                    sink = Okio.buffer(Okio.sink(destFile));
                    sink.writeAll(response.h().source());
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", response.h().source().toString());
                    }
                    sink.close();
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", "download success");
                    }
                    String md5Return = ModelTool.getFileMD5(destFile);
                    // The success statistic is sent before the comparison, so it also appears for
                    // a mismatched file, with the computed hash in fileMD5md5.
                    StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_MODEL_DOWNLOAD, "success", "1", "url", url, "version", version, "md5", md5, "fileMD5md5", md5Return);
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", "download totalTime=" + (System.currentTimeMillis() - startTime) + " file md5 " + md5Return + " md5=" + md5);
                    }
                    // Only an exact string match schedules the next step; the task captures the
                    // same file, directory, version and md5 and runs on TaskExecutor.
                    if (md5Return.equals(md5)) {
                        TaskExecutor.execute(new DelayedTask() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void work() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31320, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                ModelDownload.unzipFile(destFile, mConfig, downLoadPath, version, md5);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mConfig.logEnable) {
                        Log.i("ModelDownload", "download failed");
                    }
                } finally {
                    // Closes the sink if an exception left it open, and closes the response on
                    // every path; errors from closing are only printed.
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    try {
                        response.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        });
    }

    private static boolean unzipFile(File destFile, RequestConfig mConfig, String downLoadPath, String version, String md5) {
        return false;
    }
}
