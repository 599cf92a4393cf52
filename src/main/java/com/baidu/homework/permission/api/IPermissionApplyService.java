/*
 * Requests runtime permissions, reporting granted and denied lists to separate actions, and opens
 * the system settings page either for an activity result or through a library callback.
 */
package com.baidu.homework.permission.api;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.f_2;

import java.util.List;

public interface IPermissionApplyService {
    void init(Context context);

    void checkPermission(Action<List<String>> granted, Action<List<String>> denied, String... permissions);

    void startSystemSettingPageForResult(Activity activity, int requestCode);

    void startSystemSettingPageForResult(f_2.a_2 callback);
}
