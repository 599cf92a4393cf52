/*
 * Starts entry into a mixed room from a router Uri. It passes through a 2-second repeat-click
 * guard, a picture-in-picture check, a login check and a lesson permission check. It then builds a
 * StepInfo from the Uri's query parameters and hands it to EnterRoomLauncher. The static
 * lastInvokeTime is the only state, and it is shared by every instance.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.permission.LessonPermissionUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.baidu.homework.livecommon.util.UriParamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.IMixRoomService;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.util.PipMonitorUtil;

import java.lang.ref.WeakReference;

public class MixRoomServiceImpl implements IMixRoomService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }
    /**
     * Wall-clock time of the last attempt that got past the repeat-click and picture-in-picture
     * checks. The starting value of 0 lets the first call through.
     */
    private static long lastInvokeTime = 0;

    @Override
    public void invokeService(Activity activity, Uri appRouterPath) {
        if (PatchProxy.proxy(new Object[]{activity, appRouterPath}, this, changeQuickRedirect, false, 44328, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if(activity == null){
            return;
        }
        // Example: an accepted call at 10000 ms sets lastInvokeTime to 10000. A call at 11500 has
        // a gap of 1500, which is under 2000, so it is blocked with a toast. A call at 12000 goes
        // through.
        long currentTimeMills = System.currentTimeMillis();
        if(currentTimeMills - lastInvokeTime < 2000){
            EnterRoomLogger.log("2s内重复点击,拦截本次点击");
            ToastUtil2.showToast((CharSequence) "请勿重复点击");
            return;
        }
        // Status 2 aborts with the entry tip. Because this check comes before the timestamp
        // update, a blocked attempt doesn't start the 2-second window.
        if(PipMonitorUtil.getPipStatus(activity) == 2) {
            ToastUtil2.showToast((CharSequence) PipMonitorUtil.getEntryTips());
            EnterRoomLogger.logAbort( "正在画中画, 返回");
            return;
        }
        // Updated before the login check, so a call made while logged out still blocks repeats for
        // 2 seconds.
        lastInvokeTime = System.currentTimeMillis();
        if (LiveManager.getInstance().isLogin()) {
            // Only a failed permission check stops the entry. If onEnterRoom or the check throws,
            // the exception is logged and entry carries on.
            try {
                OfflineCacheManager.Companion.getInstance().onEnterRoom();
                // 权限申请
                if (!LessonPermissionUtil.checkPermission(activity, UriParamUtil.getParam(appRouterPath, "courseId", 0), UriParamUtil.getParam(appRouterPath, "lessonId", 0))) {
                    EnterRoomLogger.logAbort("granted 失败");
                    return;
                }
            } catch (Exception e) {
                EnterRoomLogger.log("granted Exception:" + e);
                e.printStackTrace();
            }

            // Earlier room data is cleared before this lesson's StepInfo is built and stored.
            BaseCacheClearUtil.clearBeforeData();

            // Missing parameters fall back to 0, or to "" for the strings in the StepInfo call.
            long courseId = UriParamUtil.getParam(appRouterPath, "courseId", 0);
            long lessonId = UriParamUtil.getParam(appRouterPath, "lessonId", 0);
            int liveStage = UriParamUtil.getParam(appRouterPath, "liveStage", 0);
            com.baidu.homework.livecommon.baseroom.reentry.ReentryRecorder.record(courseId, lessonId, appRouterPath.toString());

            StepInfo stepInfo = new StepInfo(courseId, lessonId,
                    null, false, true, UriParamUtil.getParam(appRouterPath, "from", ""),
                    UriParamUtil.getParam(appRouterPath, "guestMode", 0), UriParamUtil.getParam(appRouterPath, "pangtingSign", ""));
            // storeInfoOnly runs after all the setters, so the stored info includes the mix-room
            // flag, live stage, timestamp and router string.
            stepInfo.setMixRoom(true);
            stepInfo.setLiveStage(liveStage);
            stepInfo.setEnterRoomTimestamp(ClockUtil.getCurrentTime());
            stepInfo.setAppRouter(appRouterPath.toString());
            stepInfo.storeInfoOnly();

            EnterRoomLogger.log("-------------------MixRoomServiceImpl 进教室流程开始-------------------");
            EnterRoomLogger.logDetail(stepInfo.toString());

            Arc.logUpdateLessonID(String.valueOf(lessonId));

            // The activity is passed as a weak reference, so the launcher does not keep it alive.
            com.baidu.homework.livecommon.baseroom.enterroom.launcher.EnterRoomLauncher.launch(stepInfo, new WeakReference<>(activity));
        } else {
            ToastUtil2.showToast((CharSequence) "用户未登录");
            EnterRoomLogger.log( "用户未登录");
        }
    }
}
