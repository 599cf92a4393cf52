// Stand-in for AndPermission (com.yanzhenjie.permission): the fork's short name of PermissionChecker.
package com.yanzhenjie.permission.a;

import android.content.Context;

public interface g {
    boolean a(Context context, String... permissions);
}
