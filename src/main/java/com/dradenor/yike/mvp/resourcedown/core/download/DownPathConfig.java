package com.dradenor.yike.mvp.resourcedown.core.download;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;

import java.io.File;

/**
 * Where a lesson's downloaded files lie: {@code <files>/mvp/playback/<courseId>_<lessonId>/<fileId>/}
 * holds the index ({@code <fileId>.MYI}), the page data files and the media (shadow) file
 * {@code <fileId>.m3u8} with the lines {@code ts,packageId}.
 */
public class DownPathConfig {

    public static String getPlayBackDataPath(int lessonId, int courseId, String fileId) {
        File dir = new File(LiveManager.getContext().getFilesDir(), "mvp" + File.separator + "playback" + File.separator + courseId + "_" + lessonId + File.separator + fileId);
        return dir.getAbsolutePath();
    }

    public static String getPlayBackMediaFilePath(int lessonId, int courseId, String fileId) {
        return getPlayBackDataPath(lessonId, courseId, fileId) + File.separator + fileId + ".m3u8";
    }

    /**
     * The courseware type the entry stored for the lesson being opened: 0 the H5 courseware,
     * anything else the cocos one.
     */
    public static int getStaticType(int lessonId, int courseId, String fileId) {
        return LivePreferenceUtils.getInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE);
    }

    /** The recorded signal file of a recorded lesson's room: {@code <files>/mvp/record/<courseId>_<lessonId>/<liveRoomId>.signal}. */
    public static String getFullRecordSignalFileAbsolutePath(long courseId, long lessonId, long liveRoomId) {
        File dir = new File(LiveManager.getContext().getFilesDir(), "mvp" + File.separator + "record" + File.separator + courseId + "_" + lessonId);
        return new File(dir, liveRoomId + ".signal").getAbsolutePath();
    }

    /** The unpacked container runtime package of a type (81 H5, 83 Cocos) under {@code <files>/mvp/container/<type>}; "" when not downloaded. */
    public static String getContainerResource(int type) {
        File dir = new File(LiveManager.getContext().getFilesDir(), "mvp" + File.separator + "container" + File.separator + type);
        String[] files = dir.list();
        return files != null && files.length > 0 ? dir.getAbsolutePath() : "";
    }
}
