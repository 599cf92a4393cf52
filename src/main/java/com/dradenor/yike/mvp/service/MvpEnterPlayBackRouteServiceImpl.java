/*
 * Opens a playback page from a router Uri. It stops early for a null Uri, a logged-out user, an
 * active picture-in-picture session, or a failed lesson permission check. It then asks
 * EnterRoomPermissionHelper for the room's permissions. Only the granted callback moves on to
 * MvpPlayBackEntryHelper, which gets the full Uri string.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.baseroom.enterroom.permission.EnterRoomPermissionHelper;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.permission.LessonPermissionUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.baidu.homework.livecommon.util.UriParamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.util.PipMonitorUtil;

public class MvpEnterPlayBackRouteServiceImpl implements IMvpPlaybackRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, final Uri appRouterPath) {
        if (PatchProxy.proxy(new Object[]{activity, appRouterPath}, this, changeQuickRedirect, false, 44330, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (appRouterPath == null) {
            return;
        }
        if (!LiveManager.getInstance().isLogin()) {
            ToastUtil2.showToast((CharSequence) "用户未登录");
            return;
        }
        // Status 2 aborts with the entry tip toast. Status 1 first tries jumpBackToClassroom and
        // stops if that returns true. Any other status goes on.
        int pipStatus = PipMonitorUtil.getPipStatus(activity);
       if(pipStatus == 2) {
            ToastUtil2.showToast((CharSequence) PipMonitorUtil.getEntryTips());
            EnterRoomLogger.logAbort( "正在画中画, 返回");
            return;
        } else if(pipStatus ==1) {
           if(PipMonitorUtil.jumpBackToClassroom(activity)) {
               return;
           }
       }
        // An exception from onEnterRoom or the lesson check is printed and entry continues. Only a
        // false result from the check stops it.
        try {
            OfflineCacheManager.Companion.getInstance().onEnterRoom();
            // 权限申请
            if (!LessonPermissionUtil.checkPermission(activity, UriParamUtil.getParam(appRouterPath, "courseId", 0), UriParamUtil.getParam(appRouterPath, "lessonId", 0))) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final step happens in a callback. This callback defines only onPermissionGranted, so
        // if permission is not granted the playback page is never opened.
        EnterRoomPermissionHelper.requestPermission(activity, new EnterRoomPermissionHelper.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44331, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, appRouterPath.toString());
            }
        });
    }
}
