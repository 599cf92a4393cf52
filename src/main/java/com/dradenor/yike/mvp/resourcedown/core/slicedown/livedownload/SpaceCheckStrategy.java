package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.livecommon.LiveManager;

import java.io.File;

/**
 * Frees the space a lesson used while in class: its temporary files go when the student leaves.
 */
public class SpaceCheckStrategy {

    public static File getInClassTempDir(int lessonId) {
        return new File(LiveManager.getContext().getCacheDir(), "mvp" + File.separator + "inclass" + File.separator + lessonId);
    }

    public static void outClassCleanPath(int lessonId) {
        File dir = getInClassTempDir(lessonId);
        FileUtils.clearDirectory(dir);
        dir.delete();
    }
}
