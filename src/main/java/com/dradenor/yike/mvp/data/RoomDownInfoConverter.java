package com.dradenor.yike.mvp.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloaded lesson file (file id) that a course and lesson currently use.
 */
public class RoomDownInfoConverter {

    private static final Map<String, String> currentFileIds = new HashMap<String, String>();

    public static synchronized String getCurrentFileId(long courseId, long lessonId) {
        String fileId = currentFileIds.get(courseId + "_" + lessonId);
        return fileId == null ? "" : fileId;
    }

    /** The lesson's room-download data (resources and the next step page), or null when none was loaded. */
    public static com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList createPreloadData(long courseId, long lessonId) {
        return com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache.getInstance().getValue(courseId, lessonId);
    }

    public static synchronized void setCurrentFileId(long courseId, long lessonId, String fileId) {
        currentFileIds.put(courseId + "_" + lessonId, fileId);
    }
}
