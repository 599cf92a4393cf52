/*
 * Tests runtime permissions one at a time through ContextCompat. In checkPermission, missing
 * permissions are handed to the permission-apply service that ServiceFactory resolves, and both
 * answers reach the caller through the same CallBack pair.
 */
package com.dradenor.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.dradenor.router.ServiceFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Whether the app holds runtime permissions.
 */
public class PermissionCheck {
    public static boolean hasPermissions(Context context, String... permissions) {
        // The loop stops at the first permission not granted. With no permissions given, the loop
        // never runs and the answer is true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does exactly the same check as hasPermissions.
     */
    public static boolean strictCheck(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * Answers granted at once when the permissions are held, else asks for them through the permission service
     * (denied when there is none).
     */
    public static void checkPermission(Context context, CallBack<List<String>> granted, CallBack<List<String>> denied, String... permissions) {
        // Each direct answer below hands back the whole requested list, not only the missing
        // permissions.
        List<String> list = Arrays.asList(permissions);
        if (hasPermissions(context, permissions)) {
            granted.call(list);
            return;
        }
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        // With no service registered or creatable, the request is reported as denied without
        // asking the user.
        if (service == null) {
            denied.call(list);
            return;
        }
        // Method references adapt these callbacks to the service's own, and the lists they receive
        // come from the service.
        service.checkPermission(granted::call, denied::call, permissions);
    }
}
