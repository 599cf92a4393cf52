/*
 * Opens the playback classroom from either a route string or a ready PlaybackEnterInfo, through a
 * fixed chain of gates and requests. The route overload parses query parameters into an info
 * object and passes it to the info overload. That overload checks picture-in-picture state, starts
 * device checks, and picks one of three routes: direct entry, a performance dialog or a WebGL
 * pre-check. startEntryRoom shows a waiting dialog and calls LiveEnterHelper. On success doRequest
 * fetches the playback data, and enterRoom runs the force-upgrade check before handing off to
 * MvpPlaybackPageDispatcher. The singleton keeps each attempt's waiting dialog in one shared map.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.FileInfo;
import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.logreport.ErrorReporter;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.baidu.homework.livecommon.util.UriParamUtils;
import com.baidu.homework.router.RouterUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.enter.LiveEnterHelper;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.logger.Logger2;
import com.syronix.dialogs.WaitingDialog;
import com.syronix.module.core.ModuleManager;
import com.syronix.module.services.upgrade.ForceUpgradeService;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.DevicePerformanceUtil;
import com.dradenor.yike.mvp.util.PipMonitorUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerPreference;
import com.dradenor.yike.mvp.util.deviceperformance.webglcheck.WebglBeforePlaybackJumpCheck;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Single shared entry point for opening playback. Each entry attempt keeps its own waiting dialog.
 */
public class MvpPlayBackEntryHelper {
    public static final Logger2 L = new Logger2("mvp_playback", true);
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEBUG_HX_TAG = "debugHxPlayback";
    /**
     * Keyed by object identity, not equals. Two attempts whose fields are equal still get separate
     * dialogs, and only a repeat start with the very same info instance replaces the earlier
     * dialog. An entry stays here until dismissWaitingDialog removes it on an error path or in
     * enterRoom.
     */
    private final Map<PlaybackEnterInfo, WaitingDialog> waitingDialogs = new IdentityHashMap<>();
    private static final String TAG = "MvpPlayBackEntryHelper ";

    /**
     * Private, so the only instance is the one created in SingletonHolder.
     */
    private MvpPlayBackEntryHelper() {
    }

    public static MvpPlayBackEntryHelper getInstance() {
        return SingletonHolder.entryHelper;
    }

    /**
     * The static field is created when this holder class is first initialised, which under Java
     * class-loading rules happens on the first getInstance call. This gives lazy creation without
     * explicit locking.
     */
    public static class SingletonHolder {
        static MvpPlayBackEntryHelper entryHelper = new MvpPlayBackEntryHelper();

        private SingletonHolder() {
        }
    }

    /**
     * Reads courseId, lessonId, coursewareType, liveRoomId and from off the route URI, and turns
     * missing or non-numeric ids into 0. For example, ?lessonId=123&courseId=abc gives lessonId
     * 123 and courseId 0. Any exception from parsing, or thrown synchronously by the entry chain
     * it calls, is caught and only printed, so the caller gets no sign of failure.
     */
    public void enterMvpPlayBackPage(Activity activity, String path) {
        // When PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // every method and callback below.
        if (PatchProxy.proxy(new Object[]{activity, path}, this, changeQuickRedirect, false, 38407, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e(TAG, "通过路由进入回放 appRouterPath：" + path);
        // A null or empty route does nothing, not even the coursewareType preference write.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.parse(path);

        try {
            String courseIdString = uri.getQueryParameter("courseId");
            String lessonIdString = uri.getQueryParameter("lessonId");
            String courseWareTypeString = uri.getQueryParameter("coursewareType");
            long liveRoomId = UriParamUtils.getLong(uri, "liveRoomId");
            String from = uri.getQueryParameter("from");
            if (courseIdString == null) {
                courseIdString = "";
            }
            if (lessonIdString == null) {
                lessonIdString = "";
            }

            int lessonId;
            // isDigitsOnly rejects signs, so "-5" becomes 0. A digit string above
            // Integer.MAX_VALUE, such as "3000000000", passes the check but makes parseInt throw.
            // The catch below then takes it and no entry is attempted.
            if (!TextUtils.isEmpty(lessonIdString) && TextUtils.isDigitsOnly(lessonIdString)) {
                lessonId = Integer.parseInt(lessonIdString);
            } else {
                lessonId = 0;
            }

            int courseId;
            if (!TextUtils.isEmpty(courseIdString) && TextUtils.isDigitsOnly(courseIdString)) {
                courseId = Integer.parseInt(courseIdString);
            } else {
                courseId = 0;
            }
            int courseWareType;
            if (!TextUtils.isEmpty(courseWareTypeString) && TextUtils.isDigitsOnly(courseWareTypeString)) {
                courseWareType = Integer.parseInt(courseWareTypeString);
            } else {
                courseWareType = 0;
            }
            // Stored before any entry gate runs, so the value remains even when later checks stop
            // the entry.
            LivePreferenceUtils.setInt(MvpDevPerPreference.KEY_MVP_COURSE_WARETYPE, courseWareType);

            // A lessonId of 0, whether missing or unparsable, is logged as a fixed string instead
            // of "0".
            Arc.logUpdateLessonID(lessonId == 0 ? "233" : String.valueOf(lessonId));
            PlaybackEnterInfo info = new PlaybackEnterInfo.InfoBuilder(lessonId, courseId)
                    .setFrom(from)
                    .setLiveRoomId(liveRoomId)
                    .setCourseWareType(courseWareType)
                    .build();
            enterMvpPlayBackPage(activity, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common gate for entry. Picture-in-picture status 2 shows a tip and stops. Status 1 stops
     * only if jumping back to the classroom succeeds. After that the live-time service is
     * notified, device checks are set up, and the isPlayMvp result chooses the route.
     */
    public void enterMvpPlayBackPage(Activity activity, PlaybackEnterInfo info) {

        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 38408, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        int pipStatus = PipMonitorUtil.getPipStatus(activity);
        if (pipStatus == 2) {
            ToastUtil2.show(PipMonitorUtil.getEntryTips());
            EnterRoomStatistics.log("正在画中画, 返回");
            return;
        } else if (pipStatus == 1) {
            if (PipMonitorUtil.jumpBackToClassroom(activity)) {
                return;
            }
        }

        L.e(TAG, "开始进入直播间....");

        //通知直播时间服务
        ILiveTimeService serviceTime = ServiceManager.getInstance().getService(ILiveTimeService.class);
        // The service may be absent; entry continues without the notification.
        if (serviceTime != null) {
            serviceTime.onEnterClass();
        }

        //初始化设备性能检测
        DeviceChecker.init(info.lessonId, info.courseId);

        // Result 3 ends here with the low-performance dialog, before coursewareType is even looked
        // at. Other results go on to the branches below.
        int result = MvpDevPerCheckHelper.isPlayMvp(activity);
        if (result == 3) {
            EventLogger.logEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "1"});
            MvpDevPerDialogHelper.showLowPer(activity, null, null);
        } else if (info.courseWareType == 1) {
            startEntryRoom(activity, info);
        } else {
            boolean lowPerFastMode = false;
            // Only a true fast-mode result is recorded for the courseId. So the check is repeated
            // on each entry to a course until it first reports true, and after that it is skipped
            // for that course.
            if (!MvpPlayBackCache.hashShownLowDeviceDialog(info.courseId)) {
                lowPerFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(activity);  // 低端机
                if (lowPerFastMode) {
                    MvpPlayBackCache.savePermissionRecord(info.courseId);
                }
            }
            // Fast mode leads to the performance dialog unless one of the two device-type checks
            // holds. In that case the device falls through to the result switch like any other.
            if (lowPerFastMode && !DevicePerformanceUtil.isReadBoy() && !DevicePerformanceUtil.isBBKSupport()) {
                showLowPerformance(activity, info);
            } else {
                // 0 runs the WebGL pre-check, 1 enters directly, and 2 shows the low-performance
                // dialog with confirm-to-enter. Any other value enters nothing and logs nothing.
                switch (result) {
                    case 0:
                        new WebglBeforePlaybackJumpCheck(activity, info).check();
                        break;
                    case 1:
                        EventLogger.logEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "0"});
                        startEntryRoom(activity, info);
                        break;
                    case 2:
                        EventLogger.logEvent(MvpStat.YK_N293_4_1, new String[]{"test_result", "2"});
                        showLowPerformance(activity, info);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the low-performance update dialog. Only confirm continues to startEntryRoom; cancel
     * abandons the entry and leaves no dialog or map entry behind.
     */
    private void showLowPerformance(final Activity activity, final PlaybackEnterInfo playbackEnterInfo) {
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, changeQuickRedirect, false, 38409, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        MvpDevPerDialogHelper.showLowPerUpdate(activity, new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38417, new Class[0], Void.TYPE).isSupported)
                    return;
                startEntryRoom(activity, playbackEnterInfo);
            }

            @Override
            public void onCancelClick() {

            }
        }, null);
    }

    /**
     * Also reached from the confirm button in showLowPerformance, possibly long after the first
     * gate, so the picture-in-picture check is repeated here.
     */
    public void startEntryRoom(final Activity activity, final PlaybackEnterInfo playbackEnterInfo) {
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo}, this, changeQuickRedirect, false, 38410, new Class[]{Activity.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported)
            return;

        int pipStatus = PipMonitorUtil.getPipStatus(activity);
        if (pipStatus == 2) {
            ToastUtil2.show(PipMonitorUtil.getEntryTips());
            EnterRoomStatistics.log("正在画中画, 返回");
            return;
        } else if (pipStatus == 1) {
            if (PipMonitorUtil.jumpBackToClassroom(activity)) {
                return;
            }
        }

        // The dialog stays up across both requests. Every terminal path (enter-helper error,
        // playback request error, enterRoom) dismisses this attempt's dialog.
        WaitingDialog waitingDialog = RouterUtils.showWaitingDialog(activity, activity.getString(R.string.live_ui_init_lessoncontent_loading), true);
        // put returns any dialog still registered for this same instance. That older dialog is
        // dismissed, so only the newest dialog for one attempt stays on screen.
        WaitingDialog previousDialog = waitingDialogs.put(playbackEnterInfo, waitingDialog);
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        final String errmsg = activity.getString(R.string.live_ui_init_lessoncontent_error);
        // startTime travels through both requests. doRequest uses it for the elapsed-time log, and
        // both error paths pass it to ErrorReporter.
        final long startTime = ClockUtil.currentTime();
        L.e(TAG, " 请求参数 uid [ " + LiveManager.getInstance().getUid() + " ] lessonId [ " + playbackEnterInfo.lessonId + " ] courseId [ " + playbackEnterInfo.courseId
                + " ]  netCourseId [ " + playbackEnterInfo.netCourseId + " ] "
                + "netLessonId [ " + playbackEnterInfo.netLessonId + " ] startTime [ " + startTime + " ] ");
        // This first request uses netCourseId and netLessonId, not courseId and lessonId. On
        // success the dialog stays up and doRequest continues. On error the dialog is dismissed, a
        // toast is shown and the failure is reported.
        LiveEnterHelper.request(activity, String.valueOf(playbackEnterInfo.netCourseId), String.valueOf(playbackEnterInfo.netLessonId),
                new LiveEnterHelper.EnterCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38418, new Class[0], Void.TYPE).isSupported)
                            return;
                        doRequest(activity, playbackEnterInfo, errmsg, startTime);
                    }

                    @Override
                    public void onError(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 38419, new Class[]{NetError.class}, Void.TYPE).isSupported)
                            return;
                        dismissWaitingDialog(playbackEnterInfo);
                        CommonDialog.showToast("网络错误，请检查网络或稍后重试");
                        L.e(TAG, "双云接口请求失败 e: " + Log.getStackTraceString(error));
                        ErrorReporter.report("LivePlayPage_DoubleCloud", Log.getStackTraceString(error), startTime);
                    }
                });
    }

    /**
     * Second request. Builds the playback input from the entry ids, liveRoomId and the fields of a
     * newly constructed FileInfo, then calls VideoSeekRequester. A response goes to
     * storeUpdateInfo and then enterRoom. An error dismisses the dialog, reports with startTime
     * and shows a toast.
     */
    private void doRequest(final Activity activity, final PlaybackEnterInfo playbackEnterInfo, String errmsg, final long startTime) {
        if (PatchProxy.proxy(new Object[]{activity, playbackEnterInfo, errmsg, startTime}, this, changeQuickRedirect, false, 38411, new Class[]{Activity.class, PlaybackEnterInfo.class, String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        FileInfo h5FileInfo = new FileInfo();
        // The "" + x concatenations turn the numeric and other fields into the strings buildInput
        // takes.
        Playback.Input input = Playback.Input.buildInput("" + playbackEnterInfo.netLessonId, "" + playbackEnterInfo.netCourseId, h5FileInfo.appVersion, h5FileInfo.appMd5, h5FileInfo.h5Md5, "" + h5FileInfo.playbackMd5, "" + h5FileInfo.mediaMd5, h5FileInfo.lectureZipMd5, h5FileInfo.cocosAppVersion, h5FileInfo.cocosAppMd5, playbackEnterInfo.liveRoomId + "");
        L.e(TAG, "进入教室请求参数： " + input + " useTime [ " + (ClockUtil.currentTime() - startTime) + " ]");
        VideoSeekRequester.request(activity.getApplicationContext(), input, new HttpClient.NetCallback<Playback>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Playback playback) {
                if (PatchProxy.proxy(new Object[]{playback}, this, changeQuickRedirect, false, 38420, new Class[]{Playback.class}, Void.TYPE).isSupported)
                    return;
                L.e(TAG, "Preloading 请求成功，开始进入下载页...");

                // playback.lectureZips 可能为 null, 这里做一次处理.
                if (playback.lectureZips == null) {
                    // Replaced with an empty list, so later readers of lectureZips get an empty
                    // list rather than null.
                    playback.lectureZips = new ArrayList<>();
                }
                // Overwritten with the entry's liveRoomId, so storeUpdateInfo and the dispatcher
                // both see the value from the entry info.
                playback.liveRoomId = playbackEnterInfo.liveRoomId;
                // Runs before enterRoom, so the update info is stored even if the force-upgrade
                // check then stops entry.
                storeUpdateInfo(playback);
                enterRoom(activity, playback, playbackEnterInfo);
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 38422, new Class[]{NetError.class}, Void.TYPE).isSupported)
                    return;

                L.e(TAG, "初始化接口请求失败 e: " + Log.getStackTraceString(error));
                ErrorReporter.report("LivePlayPage_Show", Log.getStackTraceString(error), startTime);
                dismissWaitingDialog(playbackEnterInfo);
                CommonDialog.showToast("初始化失败，请检查网络或稍后再试");
            }
        });
    }

    /** Dismisses and forgets this entry attempt's waiting dialog, if it still has one. */
    private void dismissWaitingDialog(PlaybackEnterInfo info) {
        // remove returns null when this attempt's dialog was already dismissed or never
        // registered, so a repeated call does nothing.
        WaitingDialog dialog = waitingDialogs.remove(info);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Converts Playback to AppUpdateStoreInfo through a Gson JSON round trip. Fields are copied
     * where the JSON names match; names present in only one class are dropped or left at their
     * defaults. The result is stored on the AppUpdateStoreInfo singleton.
     */
    private void storeUpdateInfo(Playback playback) {
        if (PatchProxy.proxy(new Object[]{playback}, this, changeQuickRedirect, false, 38412, new Class[]{Playback.class}, Void.TYPE).isSupported)
            return;
        AppUpdateStoreInfo appUpdateStoreInfo;
        Gson gson = new Gson();
        String obj2JsonString = gson.toJson(playback);
        appUpdateStoreInfo = gson.fromJson(obj2JsonString, AppUpdateStoreInfo.class);
        AppUpdateStoreInfo.getInstance().storeUpdateInfoNew(appUpdateStoreInfo);
    }

    private void enterRoom(Activity activity, Playback playback, PlaybackEnterInfo enterInfo) {
        if (PatchProxy.proxy(new Object[]{activity, playback, enterInfo}, this, changeQuickRedirect, false, 38413, new Class[]{Activity.class, Playback.class, PlaybackEnterInfo.class}, Void.TYPE).isSupported)
            return;

        // Dismissed first, so the dialog closes even when the force-upgrade check below ends the
        // entry.
        dismissWaitingDialog(enterInfo);
        /* 处理强制升级*/
        try {
            // A true result stops entry here. If the upgrade service throws, the failure is only
            // logged and entry carries on.
            if (ModuleManager.getService(ForceUpgradeService.class).checkForceUpgrade("enterClass", enterInfo.from)) {
                return;
            }
        } catch (Exception e) {
            L.e(TAG, "强制升级校验失败.. e: " + Log.getStackTraceString(e));
        }
        // init runs before enterRoom on every entry that gets this far.
        MvpPlaybackPageDispatcher.getInstance().init();
        MvpPlaybackPageDispatcher.getInstance().enterRoom(activity, playback, enterInfo);
    }
}
