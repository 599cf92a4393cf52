package com.dradenor.yike.mvp.container.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The lesson's lecture as the containers see it: the H5 pages by id with their type, and whether
 * the courseware resources are missing.
 */
public class LectureInfoUtil {

    public enum H5PageType {NORMAL, H5_INTERACT, COCOS}

    public static class H5Page {
        public final H5PageType pageType;

        public H5Page(H5PageType pageType) {
            this.pageType = pageType;
        }
    }

    public final Map<String, H5Page> h5PageMap = new HashMap<>();
    public boolean pptResourceError;

    public void log() {
        for (Map.Entry<String, H5Page> e : h5PageMap.entrySet()) {
            ContainerUtil.L.e("LectureInfo", e.getKey() + " -> " + e.getValue().pageType);
        }
    }
}
