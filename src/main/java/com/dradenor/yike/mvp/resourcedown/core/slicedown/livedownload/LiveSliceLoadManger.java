package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

/**
 * Stand-in for the download of courseware slices while the class runs (no slice service here); a page starts
 * listening for them when it opens, and no slice ever comes.
 */
public class LiveSliceLoadManger {
    private static final LiveSliceLoadManger INSTANCE = new LiveSliceLoadManger();

    public static LiveSliceLoadManger getInstance() {
        return INSTANCE;
    }

    public void addLiveSliceListener() {
    }
}
