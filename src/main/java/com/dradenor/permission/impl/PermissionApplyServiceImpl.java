/*
 * Requests runtime permissions and opens the system settings page for callers of
 * IPermissionApplyService. init stores the Context that checkPermission and the callback-based
 * settings method read, so it must run before them. checkPermission compares the current process
 * name with the package name. In the main process it builds an AndPermission chain whose two
 * listeners forward to the caller's granted and denied actions. In any other process it hands the
 * request to the object returned by AndPermission.a(). Each public method first offers the call to
 * PatchProxy and returns early when the result reports isSupported.
 */
package com.dradenor.permission.impl;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.f_2;
import com.dradenor.permission.SettingPage;

import java.util.List;

public class PermissionApplyServiceImpl implements IPermissionApplyService {
    /**
     * Checked by each PatchProxy.proxy call in this class; when the returned result is not
     * supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; checkPermission dereferences it through getPackageName.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void checkPermission(Action<List<String>> granted,
                                Action<List<String>> denied, String... permissions) {
        if (PatchProxy.proxy(new Object[]{granted, denied, permissions}, this, changeQuickRedirect, false, 30928, new Class[]{Action.class, Action.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The comparison works because an Android app's main process is named after its package by
        // default, while extra processes carry a suffix such as ":remote".
        String processName = ProcessUtils.getProcessName(mContext);

        // 若是在主进程内, 走AndPermission鉴权去获取权限
        if (mContext.getPackageName().equals(processName)) {
            // The listener passed to .a forwards to granted, the one passed to .b forwards to
            // denied, and r_() is the last call of the chain.
            AndPermission.a(mContext)
                    .a()
                    .a(permissions)
                    .a(new Action<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(List<String> list) {
                            // Each listener routes onAction through handleAction, and both steps
                            // give PatchProxy a chance to take the call before anything is
                            // forwarded.
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30934, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleAction(list);
                        }

                        public void handleAction(List<String> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30933, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The enclosing method's parameter is captured here; a null granted
                            // action makes this listener a no-op.
                            Action action = granted;
                            if (action != null) {
                                action.onAction(list);
                            }
                        }
                    })
                    .b(new Action<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.yanzhenjie.permission.Action
                        public void onAction(List<String> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30932, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            handleAction(list);
                        }

                        public void handleAction(List<String> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30931, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same capture for denied; a null denied action is silently skipped.
                            Action action = denied;
                            if (action != null) {
                                action.onAction(list);
                            }
                        }
                    })
                    .r_();
        } else if (AndPermission.a() != null) {
            // 若是在子进程内, 走我们自定义的鉴权方案去获取权限
            AndPermission.a().onPermissionCheck(mContext, granted, denied, permissions);
        }
    }

    @Override
    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 30929, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the given Activity is used here, not mContext, so this overload does not depend on
        // init.
        new SettingPage(activity).start(requestCode);
    }

    @Override
    public void startSystemSettingPageForResult(f_2.a_2 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 30930, new Class[]{f_2.a_2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the Activity overload, this one needs mContext from init; callback is passed into
        // the AndPermission chain, which ends with b().
        AndPermission.a(mContext).a().a().a(callback).b();
    }
}
