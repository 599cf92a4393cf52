/*
 * Asks for one runtime permission at a time. apply reports success at once when
 * IPermissionCheckService says the permission is held; otherwise it asks IPermissionApplyService
 * and maps its two actions to success or failure. A failure is reported as always-denied when the
 * check service says so.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.PermissionResultCallback;
import com.dradenor.router.ServiceFactory;

import java.util.List;

/**
 * Asks for the room's runtime permissions through the app's permission services and reports the
 * result.
 */
public class PermissionHelper {

    public PermissionHelper(Activity activity) {
    }

    public void applyAudioPermissionWithDialog(Activity activity, PermissionResultCallback callback) {
        apply(callback, Manifest.permission.RECORD_AUDIO);
    }

    public void applyCameraPermissionWithDialog(Activity activity, PermissionResultCallback callback) {
        apply(callback, Manifest.permission.CAMERA);
    }

    private void apply(final PermissionResultCallback callback, final String... permissions) {
        final IPermissionCheckService check = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service skips the shortcut and goes straight to asking.
        if (check != null && check.hasPermissions(permissions)) {
            callback.onPermissionSuccess();
            return;
        }
        IPermissionApplyService apply = ServiceFactory.getService(IPermissionApplyService.class);
        // Without an apply service nothing is asked and the result is a plain failure.
        if (apply == null) {
            callback.onPermissionFail();
            return;
        }
        // The first action is reported as success, the second as failure.
        apply.checkPermission(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                callback.onPermissionSuccess();
            }
        }, new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // With no check service the failure cannot be classed as always-denied, so it is
                // reported as a plain failure.
                if (check != null && check.hasAlwaysDeniedPermission(permissions)) {
                    callback.onHasAlwaysDeniedPermissionFail();
                } else {
                    callback.onPermissionFail();
                }
            }
        }, permissions);
    }
}
