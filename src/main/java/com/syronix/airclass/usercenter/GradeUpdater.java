/*
 * Sends a new grade level for the current user to the server and reports the outcome through an
 * optional callback. The request goes out only when the user-info service reports that it is
 * available. The result arrives in two anonymous network callbacks, which pass success or error on
 * to the caller.
 */
package com.syronix.airclass.usercenter;

import android.content.Context;

import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.core.ServiceLocator;
import com.syronix.module.service.login.LoginService;
import com.syronix.module.service.user.UserGradeService;
import com.syronix.module.service.user.UserInfoService;

public class GradeUpdater implements UserGradeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void updateUserGrade(Context context, int newLevelId, UserGradeService.Callback callback) {
        // When PatchProxy reports the call as supported, the replacement installed through
        // changeQuickRedirect has already run, so the rest of the body is skipped; every method
        // below starts with the same guard.
        if (PatchProxy.proxy(new Object[]{context, new Integer(newLevelId), callback}, this, changeQuickRedirect, false, 20797, new Class[]{Context.class, Integer.TYPE, UserGradeService.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the user-info service is unavailable, nothing is sent and the callback is never
        // invoked, so callers must not wait on it.
        if (ServiceLocator.getService(UserInfoService.class).isAvailable()) {
            // The second input argument is 1 when no user is logged in and 0 otherwise; e.g. a
            // guest choosing level 5 sends (5, 1).
            HttpClient.request(context, UserGradeUpdate.Input.buildInput(newLevelId, !ServiceLocator.getService(LoginService.class).isLoggedIn() ? 1 : 0), new HttpClient.NetCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20799, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The response is cast to UserGradeUpdate, but its contents are not read.
                    handleResponse((UserGradeUpdate) obj);
                }

                public void handleResponse(UserGradeUpdate userGradeUpdate) {
                    if (PatchProxy.proxy(new Object[]{userGradeUpdate}, this, changeQuickRedirect, false, 20798, new Class[]{UserGradeUpdate.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback may be null; any response that reaches here counts as success.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }, new HttpClient.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 20800, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Errors are forwarded only when a callback was given.
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }
}
