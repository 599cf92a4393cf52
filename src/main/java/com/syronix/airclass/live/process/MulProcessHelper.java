package com.syronix.airclass.live.process;

/**
 * Whether rooms open in the separate live process. This build runs the app in one process.
 */
public class MulProcessHelper {

    public static boolean isOpenMulProcess(boolean isPlayback) {
        return false;
    }
}
