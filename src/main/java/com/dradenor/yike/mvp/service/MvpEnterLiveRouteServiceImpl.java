/*
 * Handles a router Uri that opens a live classroom. It runs the lesson permission check and saves
 * the courseware type from the Uri to preferences. It then passes course id, lesson id and source
 * to IMvpService.enterLivePage, which does the rest of the entry flow. Exceptions in either stage
 * are printed and do not reach the caller.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.permission.LessonPermissionUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.UriParamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;

import java.util.HashMap;

public class MvpEnterLiveRouteServiceImpl implements IMvpLiveRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri appRouterPath) {
        if (PatchProxy.proxy(new Object[]{activity, appRouterPath}, this, changeQuickRedirect, false, 44329, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Uri ends the call before any cache or permission work.
        if (appRouterPath == null) {

            return;
        }
        // Only a failed permission check stops the entry. An exception from onEnterRoom or the
        // check is printed and entry continues.
        try {
            OfflineCacheManager.Companion.getInstance().onEnterRoom();
            // 权限申请
            if (!LessonPermissionUtil.checkPermission(activity, UriParamUtil.getParam(appRouterPath, "courseId", 0), UriParamUtil.getParam(appRouterPath, "lessonId", 0))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MvpMainActivity.L.e("MvpEnterLiveRouteServiceImpl", "通过路由进入教室 approuterPath：" + appRouterPath.toString());
        try {
            String coursewareType = appRouterPath.getQueryParameter("coursewareType");
            int waretype = 0;
            // Only a non-empty, digits-only value is parsed. Example: "3" gives 3, while "3a", ""
            // or a missing parameter gives 0. A digit string too large for an int makes parseInt
            // throw, and the catch below then skips the entry.
            if (!TextUtils.isEmpty(coursewareType) && TextUtils.isDigitsOnly(coursewareType)) {
                waretype = Integer.parseInt(coursewareType);
            }
            LivePreferenceUtils.setInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE, waretype);
            int tempLessonID = UriParamUtil.getParam(appRouterPath, "lessonId", 0);
            // When lessonId is missing or 0, the literal "233" is logged in place of the id.
            Arc.logUpdateLessonID(tempLessonID == 0 ? "233" : String.valueOf(tempLessonID));
            // Always passed empty.
            HashMap<String, Object> params = new HashMap<>();
            ServiceManager.getInstance().getService(IMvpService.class).enterLivePage(activity, UriParamUtil.getParam(appRouterPath, "courseId", 0), UriParamUtil.getParam(appRouterPath, "lessonId", 0), UriParamUtil.getParam(appRouterPath, "from", null), params);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
