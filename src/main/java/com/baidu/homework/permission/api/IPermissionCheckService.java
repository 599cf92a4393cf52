/*
 * Checks runtime permissions: whether they are held, whether any is permanently denied, and a
 * strict check.
 */
package com.baidu.homework.permission.api;

import android.content.Context;

public interface IPermissionCheckService {
    void init(Context context);

    boolean hasAlwaysDeniedPermission(String... permissions);

    boolean hasPermissions(String... permissions);

    boolean strictCheck(String... permissions);
}
