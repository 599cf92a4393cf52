// Stand-in for AndPermission (com.yanzhenjie.permission, a patched fork that no registry serves), over Android's
// permission API, with the fork's short member names: a(ctx) = with, .a() = runtime, .a(perms) = permission,
// .a(granted) / .b(denied) = onGranted / onDenied, .r_() = start; .a().a(cb).b() = setting().onComeback(cb).start();
// static a(ctx, perms) = hasAlwaysDeniedPermission, b(ctx, perms) = hasPermissions, a() = the fork's hook for other
// processes (none here). A request shows no dialog: it answers from the permissions the app holds.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    /** The fork's hook answering permission checks made in other processes. */
    public interface PermissionCheckHook {
        void onPermissionCheck(Context context, Action<List<String>> granted, Action<List<String>> denied, String... permissions);
    }

    public static PermissionCheckHook a() {
        return null;
    }

    public static Boot a(Context context) {
        return new Boot(context);
    }

    /** hasAlwaysDeniedPermission: a permission denied without the system offering to ask again. */
    public static boolean a(Context context, String... permissions) {
        // Without an activity no rationale can be asked, so any other context gives false, even
        // for permissions that are not held.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : permissions) {
            if (!granted(context, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** hasPermissions */
    public static boolean b(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static class Boot {
        final Context context;

        Boot(Context context) {
            this.context = context;
        }

        /** runtime() */
        public Runtime a() {
            return new Runtime(context);
        }
    }

    public static class Runtime {
        final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        /** permission(...) */
        public Request a(String... permissions) {
            return new Request(context, permissions);
        }

        /** setting() */
        public Setting a() {
            return new Setting(context);
        }
    }

    public static class Request {
        final Context context;
        final String[] permissions;
        Action<List<String>> granted;
        Action<List<String>> denied;

        Request(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        /** onGranted */
        public Request a(Action<List<String>> action) {
            granted = action;
            return this;
        }

        /** onDenied */
        public Request b(Action<List<String>> action) {
            denied = action;
            return this;
        }

        /** start() */
        public void r_() {
            // Answers at once on the caller's thread: granted gets all the requested permissions,
            // denied only the ones not held, and nothing runs when the matching callback is unset.
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (!granted(context, permission)) {
                    deniedList.add(permission);
                }
            }
            if (deniedList.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        }
    }

    public static class Setting {
        final Context context;
        f_2.a_2 comeback;

        Setting(Context context) {
            this.context = context;
        }

        /** onComeback */
        public Setting a(f_2.a_2 callback) {
            comeback = callback;
            return this;
        }

        /** start(): opens the app's system settings page; the callback runs when an activity of the app shows again. */
        public void b() {
            final Application app = (Application) context.getApplicationContext();
            if (comeback != null) {
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Unregisters before calling, so comeback runs once, on the first resume
                        // of any of the app's activities after this call.
                        app.unregisterActivityLifecycleCallbacks(this);
                        comeback.onAction();
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
