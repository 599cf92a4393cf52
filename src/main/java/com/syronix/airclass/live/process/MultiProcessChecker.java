package com.syronix.airclass.live.process;

/**
 * Whether the room pages to open are the live-process variants.
 */
public class MultiProcessChecker {

    public static boolean isMultiProcess() {
        return isMultiProcess(false);
    }

    public static boolean isMultiProcess(boolean isPlayback) {
        return MulProcessHelper.isOpenMulProcess(isPlayback);
    }
}
