/*
 * Reports whether the app's main screen is open. It asks ActivityManager for each of the app's
 * tasks and checks whether that task's base or top activity has the class name
 * LoginManager.INDEX_ACTIVITY. If there is no ActivityManager, it answers false.
 */
package com.syronix.services.api.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;

public class AppStateServiceImpl implements AppStateService {
    @Override
    public boolean isIndexActivityAlive() {
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ComponentName base = task.getTaskInfo().baseActivity;
            ComponentName top = task.getTaskInfo().topActivity;
            // Both ends of the task are checked, so the main screen counts whether it started the
            // task or was opened on top of other screens.
            if ((base != null && LoginManager.INDEX_ACTIVITY.equals(base.getClassName()))
                    || (top != null && LoginManager.INDEX_ACTIVITY.equals(top.getClassName()))) {
                return true;
            }
        }
        return false;
    }
}
