// Stand-in for AndPermission (com.yanzhenjie.permission): the fork's short name of StrictChecker, here a check of
// each permission with Android's permission API.
package com.yanzhenjie.permission.a;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;

public class d_2 implements g {
    @Override
    public boolean a(Context context, String... permissions) {
        return AndPermission.b(context, permissions);
    }
}
