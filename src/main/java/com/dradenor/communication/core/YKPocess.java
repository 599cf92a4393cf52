package com.dradenor.communication.core;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.ProcessUtils;

/**
 * Which of the app's processes this is: the live room runs in "<package>:live".
 */
public class YKPocess {
    public static final com.syronix.common.logger.Logger2 L = new com.syronix.common.logger.Logger2("YKProcess", true);
    private static boolean foreground;

    /** Name of the live process: the app's package with ":live". */
    public static String getProcessName() {
        android.content.Context context = AppContextHolder.getContext();
        return (context == null ? "" : context.getPackageName()) + ":live";
    }

    public static boolean isProessRunning(android.content.Context context, String processName) {
        if (context == null || processName == null) {
            return false;
        }
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps the live process in the foreground while its room runs. */
    public static void startForeground() {
        foreground = true;
        L.e("YKPocess", "startForeground");
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isLiveProcess() {
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        String name = ProcessUtils.getProcessName(AppContextHolder.getContext());
        return name != null && name.endsWith(":live");
    }
}
