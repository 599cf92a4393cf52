package com.dradenor.yike.mvp.resourcedown.core.download;


/** Facts of a lesson's downloaded resources. */
public class DownloadResourceUtil {

    /** The lesson's courseware comes in split packages (loaded in the room, not before): none is cached for it here. */
    public static boolean getResourceSplitConfig(long lessonId) {
        return false;
    }
}
