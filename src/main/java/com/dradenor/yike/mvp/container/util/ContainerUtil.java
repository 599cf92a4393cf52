package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.baseroom.flow.cache.RoomDownCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.syronix.common.logger.Logger2;

/**
 * Whether a lesson's courseware runs in the new containers: its download list carries one of the
 * container runtime packages (81 H5, 83 Cocos).
 */
public class ContainerUtil {

    public static final Logger2 L = new Logger2("Container", true);
    public static final int RUNTIME_H5 = 81;
    public static final int RUNTIME_COCOS = 83;

    public static boolean isUseContainer(RoomDownInfoList list) {
        return hasRuntime(list, RUNTIME_H5) || hasRuntime(list, RUNTIME_COCOS);
    }

    public static boolean isUseContainer(long courseId, long lessonId) {
        return isUseContainer(RoomDownCache.getInstance().getValue(courseId, lessonId));
    }

    public static boolean needCocosContainerByLesson(long courseId, long lessonId) {
        return hasRuntime(RoomDownCache.getInstance().getValue(courseId, lessonId), RUNTIME_COCOS);
    }

    private static boolean hasRuntime(RoomDownInfoList list, int type) {
        if (list == null || list.downInfoList == null) {
            return false;
        }
        for (RoomDownInfoList.DownInfo info : list.downInfoList) {
            if (info != null && info.type == type) {
                return true;
            }
        }
        return false;
    }

    /** Whether the drawing pad runs inside the runtime (then no pad container is made): off. */
    public static boolean isUseRuntimePad() {
        return false;
    }

    /** The start page of a downloaded runtime package; "" when the package is missing. */
    public static String getRuntimeUrl(int type) {
        String dir = com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig.getContainerResource(type);
        return dir.isEmpty() ? "" : "file://" + dir + "/index.html";
    }
}
