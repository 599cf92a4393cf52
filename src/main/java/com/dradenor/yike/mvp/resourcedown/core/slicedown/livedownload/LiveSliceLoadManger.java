package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

/**
 * Courseware slices that a live room downloads while the class runs; a page starts listening
 * for them when it opens. No slice is downloaded in this code base, so there is nothing to listen to.
 */
public class LiveSliceLoadManger {
    private static final LiveSliceLoadManger INSTANCE = new LiveSliceLoadManger();

    public static LiveSliceLoadManger getInstance() {
        return INSTANCE;
    }

    public void addLiveSliceListener() {
    }
}
