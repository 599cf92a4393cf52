package com.dradenor.yike.mvp.util.videorecord;

import com.baidu.homework.livecommon.LiveManager;

import java.io.File;

/**
 * The videos the room records of the student, kept for a week in the app's cache.
 */
public class VideoRecordHelper {

    private static final VideoRecordHelper INSTANCE = new VideoRecordHelper();
    public static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static VideoRecordHelper getInstance() {
        return INSTANCE;
    }

    public File getRecordDir() {
        if (LiveManager.getContext() == null) {
            return null;
        }
        return new File(LiveManager.getContext().getCacheDir(), "videorecord");
    }

    /** Deletes the recorded videos older than a week. */
    public void clearExpiredVideos() {
        File dir = getRecordDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > KEEP_MILLIS) {
                file.delete();
            }
        }
    }
}
