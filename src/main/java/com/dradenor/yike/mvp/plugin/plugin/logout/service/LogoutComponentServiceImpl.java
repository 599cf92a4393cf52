/*
 * Shows a confirm dialog on the controller's activity; the positive button finishes that activity
 * and the negative one only closes the dialog.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.util.ActivityUtils;

/**
 * The leave-the-room dialog: confirming finishes the room screen, cancelling keeps the class.
 */
public class LogoutComponentServiceImpl extends AbsComponentService implements ILogoutComponentService {
    /**
     * Kept so that a second request while the dialog is up does nothing instead of stacking
     * another dialog.
     */
    private AlertDialog dialog;

    public LogoutComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
    }

    @Override
    public void showLogoutView() {
        // Captured final so the positive button's lambda can finish the same activity.
        final Activity activity = controllerProvider.getActivity();
        // Nothing shows when ActivityUtils reports the activity invalid.
        if (ActivityUtils.isInvalid(activity) || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定要退出课堂吗？")
                .setPositiveButton("退出", (d, which) -> activity.finish())
                .setNegativeButton("继续上课", null)
                .show();
    }
}
