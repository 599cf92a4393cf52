package com.dradenor.yike.mvp.commoninteract.util;

import com.baidu.homework.livecommon.config.SwitchKeys;
import com.syronix.common.datastorage.DataStore;

/**
 * Whether an interaction (by pid) runs as the room's native interaction instead of an H5 page:
 * the stored interaction switches (InteractSwitchManager) must have the master flag and the
 * interaction's own flag on. Only the subjective card (pid 17) has a native form.
 */
public class CommonInteractSwitchUtil {

    public static final int PID_ZGK = 17;

    public static boolean useNative(int pid) {
        if (!DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI)) {
            return false;
        }
        if (pid == PID_ZGK) {
            return DataStore.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ZGK_SWI);
        }
        return false;
    }
}
