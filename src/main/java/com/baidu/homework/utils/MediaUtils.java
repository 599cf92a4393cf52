package com.baidu.homework.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.action.MediaChooseVideoAction;
import com.baidu.homework.activity.ChooseVideoAgainActivity;
import com.baidu.homework.activity.VideoPreviewActivity;
import com.baidu.homework.common.camera.bitmap.UriFileCopier;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.io.File;
import java.io.IOException;

/**
 * Picking a video from the gallery for the video submit: the picker is started for request 111;
 * its result goes to the preview screen, or to the "choose again" screen when the video can't be
 * read (type 2) or is longer than the page's maxDuration seconds (type 1).
 */
public class MediaUtils {
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 111;
    private static final String TAG = "MediaUtils";

    public static void chooseVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);
    }

    public static void pickVideo(Activity activity) {
        chooseVideo(activity);
    }

    public static void onChooseVideoResult(Activity activity, Intent data, HybridWebView.WebCallback callback) {
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : toLocalPath(activity, uri);
        long duration = path == null ? 0 : Long.parseLong(getVideoDuration(path));
        AppLog.d(TAG, "picked " + uri + " -> " + path + ", duration " + duration);
        if (duration <= 0) {
            ChooseVideoAgainActivity.Companion.start(activity, 2, REQUEST_CODE_CHOOSE_VIDEO, callback);
        } else if (duration > MediaChooseVideoAction.Companion.getMaxDuration() * 1000L) {
            ChooseVideoAgainActivity.Companion.start(activity, 1, REQUEST_CODE_CHOOSE_VIDEO, callback);
        } else {
            VideoPreviewActivity.launcher.launch(activity, path, callback);
        }
    }

    public static void onVideoPicked(Activity activity, Intent data, HybridWebView.WebCallback callback) {
        onChooseVideoResult(activity, data, callback);
    }

    /** The video's duration in milliseconds, as text; "0" when it can't be read. */
    public static String getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) || !TextUtils.isDigitsOnly(duration) ? "0" : duration;
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A file path for the picked video: a file URI's own path, else a copy in the app's cache. */
    private static String toLocalPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(activity.getCacheDir(), "chosen_video");
        try {
            UriFileCopier.copy(activity, uri, out);
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            AppLog.e(TAG, "copy of " + uri + " failed: " + e);
            return null;
        }
    }
}
