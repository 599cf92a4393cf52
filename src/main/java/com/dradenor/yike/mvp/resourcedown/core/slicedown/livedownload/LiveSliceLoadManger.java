package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

/**
 * Courseware slices that a live room downloads while the class runs; a page starts listening
 * for them when it opens.
 */
public class LiveSliceLoadManger {
    private static final LiveSliceLoadManger INSTANCE = new LiveSliceLoadManger();
    private boolean listening;

    public static LiveSliceLoadManger getInstance() {
        return INSTANCE;
    }

    public void addLiveSliceListener() {
        listening = true;
    }
}
