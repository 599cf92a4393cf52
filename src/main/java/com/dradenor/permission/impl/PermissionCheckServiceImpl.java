/*
 * Answers permission queries for IPermissionCheckService by delegating to AndPermission static
 * methods and to a d_2 instance held as g, always passing the Context stored by init. Each query
 * first asks PatchProxy and, when the result reports isSupported, returns the redirected Boolean
 * instead of delegating.
 */
package com.dradenor.permission.impl;

import android.content.Context;

import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.a.d_2;
import com.yanzhenjie.permission.a.g;

public class PermissionCheckServiceImpl implements IPermissionCheckService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; every query passes it straight through, so init must come first.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean hasAlwaysDeniedPermission(String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 30935, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AndPermission.a(mContext, permissions);
    }

    @Override
    public boolean hasPermissions(String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 30936, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AndPermission.b(mContext, permissions);
    }

    @Override
    public boolean strictCheck(String... permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 30937, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The field declared below is already set at this point, because instance field
        // initializers run during construction, before any method can be called.
        return STRICT_PERMISSION_CHECKER.a(mContext, permission);
    }

    /**
     * One d_2 per service instance, reused by every strictCheck call.
     */
    private final g STRICT_PERMISSION_CHECKER = new d_2();
}
