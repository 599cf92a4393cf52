package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;

/**
 * Sizes of the live classroom areas, from the room's screen size (landscape).
 */
public class InClassSizeUtils {
    private static int screenWidth;
    private static int screenHeight;

    /**
     * The room's screen size as measured on an earlier entry.
     */
    public static void updateMetricsWH(int width, int height) {
        screenWidth = Math.max(width, height);
        screenHeight = Math.min(width, height);
    }

    public static int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : Math.max(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());
    }

    public static int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : Math.min(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());
    }

    public static int getDimen(int id) {
        return LiveManager.getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * The strip under the courseware where the other students' videos show: the screen's width
     * and the height left below a 4:3 courseware area's 16:9 share.
     */
    public static Size getOtherStudentArea() {
        int width = getScreenWidth();
        int height = Math.max(0, getScreenHeight() - width * 9 / 16);
        return new Size(width, height);
    }
}
