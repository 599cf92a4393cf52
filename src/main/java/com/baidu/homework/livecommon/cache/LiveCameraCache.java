package com.baidu.homework.livecommon.cache;

import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

/**
 * Pictures the live camera took for an interaction, kept as files named by interaction id in the
 * image directory until the page clears them.
 */
public class LiveCameraCache {

    static File fileOf(String interactId) {
        return new File(new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "live_camera"), interactId + ".jpg");
    }

    /** The cached picture's path, or "" when the interaction has none. */
    public static String getCachedPath(String interactId) {
        File file = fileOf(interactId);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    public static void remove(String interactId) {
        fileOf(interactId).delete();
    }
}
