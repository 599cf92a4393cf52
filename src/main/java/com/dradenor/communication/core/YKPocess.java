package com.dradenor.communication.core;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.utils.ProcessUtils;

/**
 * Which of the app's processes this is: the live room runs in "<package>:live".
 */
public class YKPocess {
    public static final com.syronix.common.logger.Logger2 L = new com.syronix.common.logger.Logger2("YKProcess", true);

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

    /** Asks that the live process stay in the foreground while its room runs; this build only logs it. */
    public static void startForeground() {
        L.e("YKPocess", "startForeground");
    }

    public static boolean isLiveProcess() {
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        String name = ProcessUtils.getProcessName(AppContextHolder.getContext());
        return name != null && name.endsWith(":live");
    }
}
