/*
 * Downloads a model file over HTTP into the app's files directory and reports the outcome.
 * createDestFile picks the target path from the last segment of the URL and removes any file
 * already there. downLoadModel then fetches the URL, streams the response into that file, hashes
 * it with ModelTool.getFileMD5 and compares the hash with the expected md5. Every outcome is
 * recorded through StatistUtils and LogUtils and passed to the caller's InnerCallback, with
 * onSuccess reached only when the hashes match; ModelManager calls createDestFile first and passes
 * its file on.
 */
package com.dradenor.voice.audio_model;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.Events;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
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

public class Download {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Download";

    private static String TEMPORARY_ROOT = "zybparent/";

    Download() {
    }

    static File createDestFile(Context context, boolean logEnable, String url) {
        // When a replacement is registered through changeQuickRedirect, PatchProxy reports
        // isSupported and its result is returned instead of running the body; every method here
        // except the constructor opens with this guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(logEnable ? (byte) 1 : (byte) 0), url}, null, changeQuickRedirect, true, 31311, new Class[]{Context.class, Boolean.TYPE, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File parent = context.getFilesDir();
        if (logEnable) {
            Log.d("Download", "parent:" + parent);
        }
        // The file name is the text after the last '/', so a URL ending in /m/cs_v2.zip gives
        // cs_v2.zip; a URL with no '/' has lastIndexOf -1, which becomes 0, so the whole URL is
        // the name.
        File destFile = new File(parent.getAbsolutePath(), url.substring(url.lastIndexOf("/") + 1));
        // Removing the old file means a download that fails before writing leaves no stale content
        // under this name; the result of delete() is not checked.
        if (destFile.exists()) {
            destFile.delete();
        }
        return destFile;
    }

    static void downLoadModel(Context context, final boolean logEnable, final File destFile, final String modelVersion, final String url, final String md5, final InnerCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(logEnable ? (byte) 1 : (byte) 0), destFile, modelVersion, url, md5, callback}, null, changeQuickRedirect, true, 31312, new Class[]{Context.class, Boolean.TYPE, File.class, String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null file ends the method without calling the callback, so the caller hears nothing in
        // this case.
        if (destFile == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        if (logEnable) {
            Log.i("Download", "startTime=" + startTime);
        }
        final String msg = LogUtils.stringFormat("%s,path = %s,url = %s,md5 = %s,version = %s", "Download", destFile.getAbsolutePath(), url, md5, modelVersion);
        // Each download builds its own client from the factory's builder, with the flag from
        // EvaluateManager.getUseCronetHttp() applied at call time.
        OkHttpClient.Builder clientBuilder = OkHttpClientFactory.getInstance().createClientBuilder();
        clientBuilder.a(EvaluateManager.getInstance().getUseCronetHttp());
        OkHttpClient client = clientBuilder.a();
        Request request = new Request.Builder().a(url).c();
        // onResponse runs for any HTTP status, so whatever body arrives is written and hashed like
        // a model, and only the md5 comparison decides success.
        client.a(request).a(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 31313, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.printStackTrace();
                // A request failure records success=0 and error code 21, with the tag prefixed to
                // the message, so a message "timeout" is reported as "Downloadtimeout".
                StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_MODEL_DOWNLOAD, "success", "0", "url", url, "version", modelVersion, "md5", md5);
                LogUtils.printLog("voice_download_mode", null, Constant.STATUS_FAIL, msg, System.currentTimeMillis());
                StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 21, Download.TAG + e.getMessage());
                StatistUtils.configOrModelDownloadFail(Events.VOICE_MODEL_DOWNLOAD_FAIL, 21, Download.TAG + e.getMessage(), url);
                if (logEnable) {
                    Log.i("Download", "download failed");
                }
                if (callback != null) {
                    // The IOException is the payload here; the code argument is 0 on every path in
                    // this class.
                    callback.onFailure(0, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 31314, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                BufferedSink sink = null;
                try {
                    if (logEnable) {
                        Log.i("Download", destFile.getAbsolutePath());
                    }
                    // Okio.sink truncates the file, and writeAll copies the whole body before
                    // anything is hashed.
                    sink = Okio.buffer(Okio.sink(destFile));
                    sink.writeAll(response.h().source());
                    if (logEnable) {
                        Log.i("Download", response.h().source().toString());
                    }
                    // Closing here flushes every buffered byte to disk before getFileMD5 reads the
                    // file; the finally block closes the sink again.
                    sink.close();
                    if (logEnable) {
                        Log.i("Download", "download success");
                    }
                    if (logEnable) {
                        Log.i("Download", "download totalTime=" + (System.currentTimeMillis() - startTime) + " md5=" + md5);
                    }
                    String md5Return = ModelTool.getFileMD5(destFile);
                    // The success statistic is sent before the comparison, so it also appears for
                    // a mismatched file, with the computed hash carried in fileMD5md5.
                    StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_MODEL_DOWNLOAD, "success", "1", "url", url, "version", modelVersion, "md5", md5, "fileMD5md5", md5Return);
                    LogUtils.printLog("voice_download_mode", null, Constant.STATUS_SUS, LogUtils.stringFormat("%s,fileMD5md5 = %s", msg, md5Return), System.currentTimeMillis());
                    StatistUtils.modelDownloadSusRatio(Constant.STATUS_SUS, 0, "");
                    // Only an exact, case-sensitive string match counts; a mismatch goes to
                    // onFailure with a null payload and leaves the file in place.
                    if (md5Return.equals(md5)) {
                        if (callback != null) {
                            // The callback runs before the finally block closes the response, so
                            // the response passed here is open only during this call.
                            callback.onSuccess(0, response);
                        }
                    } else if (callback != null) {
                        callback.onFailure(0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (logEnable) {
                        Log.i("Download", "download failed");
                    }
                    StatistUtils.onNlogStatEvent(Events.VOICE_EVALUATE_MODEL_DOWNLOAD, "success", "0", "url", url, "version", modelVersion, "md5", md5);
                    LogUtils.printLog("voice_download_mode", null, Constant.STATUS_FAIL, LogUtils.stringFormat("%s,StackTrace = %s", msg, Log.getStackTraceString(e)), System.currentTimeMillis());
                    StatistUtils.modelDownloadSusRatio(Constant.STATUS_FAIL, 22, Download.TAG + e.getMessage());
                    StatistUtils.configOrModelDownloadFail(Events.VOICE_MODEL_DOWNLOAD_FAIL, 22, Download.TAG + e.getMessage(), url);
                    if (callback != null) {
                        callback.onFailure(0, null);
                    }
                } finally {
                    // sink is non-null once opening succeeded, so a sink left open by an exception
                    // is closed here; errors from closing are only printed.
                    if (sink != null) {
                        try {
                            sink.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    try {
                        // The response is closed on every path, including after a failed write.
                        response.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        });
    }
}
