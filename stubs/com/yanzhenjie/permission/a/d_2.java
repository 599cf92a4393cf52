// Stand-in for AndPermission (com.yanzhenjie.permission): the fork's short name of StrictChecker, here a check of
// each permission with Android's permission API.
package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class d_2 implements g {
    @Override
    public boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
