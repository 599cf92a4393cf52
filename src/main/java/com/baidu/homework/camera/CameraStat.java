package com.baidu.homework.camera;

/**
 * Camera statistics switch: the capture mode being reported and whether reporting is on (only in a set mode).
 */
public class CameraStat {
    private static int mode = -1;

    public static void setMode(int m) {
        mode = m;
    }

    public static boolean isStatEnabled() {
        return mode >= 0;
    }
}
