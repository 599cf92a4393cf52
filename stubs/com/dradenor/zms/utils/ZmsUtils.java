package com.dradenor.zms.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dradenor.zms.callback.IMediaInfoCallback;
import com.dradenor.zms.constants.MediaInfo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the vendor media SDK's tools (native code no registry serves), handing on to the
 * platform's MediaMetadataRetriever: getMediaInfo reads a video's info and, when a frame path is
 * given, writes its first frame there as JPEG; it answers on the calling thread.
 */
public class ZmsUtils {
    /** Switch for the newer branch player in playback (off). */
    public static boolean playback_use_new_branch_player = false;
    /** Switch for the branch player in live rooms (off). */
    public static boolean use_player_branch = false;

    /** Turns the newer branch player of playback on or off. */
    public static void setSwitch(boolean on) {
        playback_use_new_branch_player = on;
    }

    public static void getMediaInfo(String inputPath, String framePath, IMediaInfoCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputPath);
            MediaInfo info = new MediaInfo();
            info.duration = toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.videoBitRate = toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info.formatName = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            int dot = inputPath.lastIndexOf('.');
            info.fileExtension = dot >= 0 ? inputPath.substring(dot + 1) : "";
            if (!TextUtils.isEmpty(framePath)) {
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame == null) {
                    callback.onMediaInfoCallback(info, -2, "no frame");
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(framePath)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            callback.onMediaInfoCallback(info, 0, null);
        } catch (RuntimeException | IOException e) {
            callback.onMediaInfoCallback(null, -1, String.valueOf(e.getMessage()));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
