/*
 * Routes a learner from a course entry point through the pre-class steps (an optional permission
 * page, then sign-in, grouping and resource download) and finally into either the split-screen
 * room or the mixed room. enterMixRoomDispatchPage filters the request on picture-in-picture
 * state, call frequency and preload data. pageDispatcher then opens the first step page chosen by
 * mixRoomStepType. Each step page is advanced through signInPageNextGo, groupPageNextGo or
 * downloadPageNextGo, which open the next page and finish the calling activity. The shared
 * instance keeps the start timestamps of the permission, sign-in and group steps, so a duration is
 * measured between the call that opens a page and the later call that leaves it. Mixed-room entry
 * waits for local recorded-signal initialisation or live signal recovery before it starts the room
 * activity.
 */
package com.dradenor.yike.mvp.enterroom;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.enterroom.step.StepJumpHelper;
import com.baidu.homework.livecommon.baseroom.enterroom.step.StepRecoverHelper;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterStatistics;
import com.baidu.homework.livecommon.baseroom.data.callback.RecoverCallback;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.FrequentCallUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomStepTracker;
import com.baidu.homework.livecommon.baseroom.util.TimingPoint;
import com.baidu.homework.livecommon.room.RoomPermissionChecker;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.syronix.airclass.live.process.MulProcessHelper;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.syronix.log.ZyLog;
import com.syronix.page.util.PageToast;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;
import com.dradenor.yike.mvp.util.LessonUtils;
import com.dradenor.yike.mvp.util.PipMonitorUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MixPageDispatcher {
    /**
     * Values of RoomDownInfoList.mixRoomStepType. They decide which pre-class pages run and in
     * what order: 2 and 4 start with sign-in, 3 starts with grouping, and 0 and 1 go straight to
     * download.
     */
    private final static int TYPE_DEFAULT = 0;   //默认
    private final static int TYPE_ROOM = 1;      //无签到无分组
    private final static int TYPE_SIGN_ROOM = 2; //有签到无分组
    private final static int TYPE_GROUP_ROOM = 3;   //有分组无签到
    public final static int TYPE_SIGN_GROUP_ROOM = 4;   //有分组有签到
    /**
     * Wall-clock time (System.currentTimeMillis) at which the permission page was opened, or 0 if
     * it was never opened. Unlike the two fields below it is never cleared after use.
     */
    private long permissionBeginTime = 0;
    /**
     * Set from ClockUtil.now() when the group or sign-in page opens, and reset to 0 once its
     * duration is recorded. A second NextGo call that has no new page opening before it therefore
     * records a duration of 0.
     */
    private long groupBeginTime = 0;
    private long signBeginTime = 0;

    /**
     * Lazy holder idiom: SingletonHolder is initialised on the first call, and JVM class
     * initialisation makes that one-time creation thread-safe. The public constructor still allows
     * other instances, and each of those has its own timestamps.
     */
    public static MixPageDispatcher getInstance() {
        return SingletonHolder.mixPageDispatcher;
    }

    public static class SingletonHolder {
        static MixPageDispatcher mixPageDispatcher = new MixPageDispatcher();

        private SingletonHolder() {
        }
    }

    public void release() {

    }
    public MixPageDispatcher() {}

    /*
     *  from 入口来源
     * */
    public void enterMixRoomDispatchPage(Activity activity, final int courseId, final int lessonId, String from) {

        // Status 2 blocks entry with a toast. With status 1 the method stops only if jumping back
        // to the existing classroom succeeds; otherwise it carries on with a normal entry.
        int status = PipMonitorUtil.getPipStatus(activity);
        if (status == 2) {
            ToastUtil2.show(PipMonitorUtil.getEntryTips());
            EnterRoomLog.error("正在画中画, 返回");
            return;
        } else if (status == 1 && PipMonitorUtil.jumpBackToClassroom(activity)) {
            return;
        }

        // Placed after the picture-in-picture check and before any timing or service call, so a
        // repeated tap is dropped without side effects.
        if (FrequentCallUtil.isFrequent()) {
            EnterRoomLog.warn("enterMixRoomDispatcherPage 频繁调用拦截 from:" + from);
            return;
        }

        // jumpToDownloadPage calls onEnterClass again, so a flow that reaches download through
        // this method notifies the time service twice.
        ILiveTimeService timeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if(timeService != null) {
            timeService.onEnterClass();
        }

        EnterRoomLog.info("enterMixRoomDispatchPage被调用，上个页面：" + activity.getClass().getSimpleName() + "|from：" + from);
        // Only a call that comes back from the permission page records time spent there. For
        // example, a page opened at 10000 ms and a re-entry at 13500 ms record "3500".
        if ("permission".equals(from) && permissionBeginTime > 0) {
            long spent = System.currentTimeMillis() - permissionBeginTime;
            EnterStatistics.record(EnterStatistics.PERMISSION_SPEND, courseId, lessonId, "spendTime", "" + spent);
        }

        // A missing or empty download list aborts entry without opening any page and ends the
        // lesson log record.
        RoomDownInfoList roomDownInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (roomDownInfoList == null || roomDownInfoList.downInfoList == null || roomDownInfoList.downInfoList.isEmpty()) {
            EnterRoomLog.error("数据中无此房间课件信息 进教室失败");
            LessonUtils.endLogRecord("数据中无此房间课件信息!");
            return;
        }
        // Split-screen rooms skip the permission check. For other rooms, when needShowPermission
        // has just launched the permission page, dispatch stops here; the timing branch above
        // handles a later call whose from is "permission".
        boolean isMixScreen = RoomData.isMixScreen(courseId, lessonId);
        if(!isMixScreen && needShowPermission(activity, courseId, lessonId, from, roomDownInfoList)) {
            return;
        }
        pageDispatcher(activity, courseId, lessonId, roomDownInfoList, from);
    }

    /**
     * Opens the permission page at most once per course and lesson pair, because the shown-record
     * is saved right after the activity starts. It returns true only in the case where it launched
     * the page. Example: needPermission true and hasShown false launches the page and returns
     * true; the next call sees hasShown true and returns false, so dispatch continues.
     */
    private boolean needShowPermission(Activity activity, final int courseId, final int lessonId, String from, RoomDownInfoList roomDownInfoList) {
        boolean needPermission = PermissionActivity.isEnterPermission(activity);
        boolean hasShownPermission = PermissionCheckUtil.hashShownPermissionDialog(courseId, lessonId);
        EnterRoomLog.info("是否展现权限弹窗" +
                (!hasShownPermission && needPermission) + " needPermission:" + needPermission + " hasShownPermission:" + hasShownPermission
        + " from:" + from);
        if (!hasShownPermission && needPermission) {
            permissionBeginTime = System.currentTimeMillis();
            RoomStepTracker.record(lessonId, TimingPoint.JUMP_PER_START);
            activity.startActivity(MixIntentBuilder.buildIntent(activity, PermissionActivity.class, lessonId, courseId, roomDownInfoList, from));
            PermissionCheckUtil.savePermissionRecord(courseId, lessonId);
        }
        return !hasShownPermission && needPermission;
    }

    private void pageDispatcher(Activity activity, final int courseId, final int lessonId , final RoomDownInfoList roomDownInfoList, String from) {

        EnterRoomLog.info("开始签到分组等流程下发 pageDispatcher被调用，上个页面：" +
                activity.getClass().getSimpleName() + "|mixRoomStepType："
                + roomDownInfoList.mixRoomStepType);
        // Types 4 and 2 open sign-in first, type 3 opens grouping, and types 0 and 1 go straight
        // to download. Any other value is only logged, so no page opens and the user stays on the
        // current one.
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_GROUP_ROOM:
            case TYPE_SIGN_ROOM:
                jumpToSignInPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            case TYPE_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            case TYPE_DEFAULT:
            case TYPE_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            default:
                EnterRoomLog.error("尚未兼容的类型:[mixRoomStepType=" + roomDownInfoList.mixRoomStepType + "]");
        }

    }

    /**
     * Reached from pageDispatcher and from both NextGo methods, so every path ends here before the
     * room. The live process is stopped or started before the download activity launches. The last
     * intent argument is true only for non-split-screen rooms.
     */
    public void jumpToDownloadPage(Activity activity, final int courseId, final int lessonId, RoomDownInfoList roomDownInfoList) {
        RoomStepTracker.record(lessonId, TimingPoint.JUMP_DOWNLOAD_START);
        ILiveTimeService timeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if(timeService != null) {
            timeService.onEnterClass();
        }
        EnterRoomLog.info("开始进教室前的下载资源流程，jumpToDownloadPage被调用 " +
                "上个页面：" + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        boolean isMixScreen = RoomData.isMixScreen(courseId, lessonId);
        processMultiProcess(isMixScreen);
        RoomStepTracker.record(lessonId, TimingPoint.PROCESS_START);
        activity.startActivity(MixIntentBuilder.buildDownloadIntent(activity, lessonId, courseId, roomDownInfoList, !isMixScreen));
        StepJumpHelper.afterJump(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    /**
     * For split-screen rooms, a running live process is stopped. For other rooms, the
     * multi-process flag is set first and then the live process is started, so the start sees the
     * current flag.
     */
    private void processMultiProcess(boolean isMixScreen) {
        if (isMixScreen && ServiceManager.getInstance().getService(IMvpLiveProcess.class).isLiveProcess()) {
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(true);
        }

        ZyLog.info("独立进程");
        if (!isMixScreen) {
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).setIsOpenMulProcess(MulProcessHelper.isOpenMulProcess(false));
            ServiceManager.getInstance().getService(IMvpLiveProcess.class).startLiveProcess();
        }

    }

    private void jumpToSignInPage(Activity activity, int courseId, final int lessonId, RoomDownInfoList roomDownInfoList, String from) {
        EnterRoomLog.info("进入签到页，jumpToSignInPage被调用 上个页面："
                + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);

        // This timestamp is read and cleared by recordSignDuration when signInPageNextGo runs.
        signBeginTime = ClockUtil.now();
        RoomStepTracker.record(lessonId, TimingPoint.JUMP_SIGN_START);
        activity.startActivity(MixIntentBuilder.buildIntent(activity, SignInActivity.class, lessonId, courseId, roomDownInfoList, from));
        StepJumpHelper.afterJump(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    private void jumpToGroupPage(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList, String from) {
        EnterRoomLog.info("进入分组页，jumpToGroupPage被调用 上个页面："
                +activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);

        // The group page intent comes from DownData.builderDownIntent, which takes courseId before
        // lessonId; the MixIntentBuilder calls take lessonId first.
        groupBeginTime = ClockUtil.now();
        RoomStepTracker.record(lessonId, TimingPoint.JUMP_GROUP_START);
        activity.startActivity(DownData.builderDownIntent(activity, GroupActivity.class, courseId, lessonId, roomDownInfoList, from));
        StepJumpHelper.afterJump(activity, StepInfoCache.getInstance().getValue(courseId, lessonId));
    }

    /**
     * Type 2 goes on to download and type 4 goes on to grouping. The calling sign-in activity is
     * finished in every case, including an unmatched type where no next page was opened.
     */
    public void signInPageNextGo(Activity activity, int courseId, final int lessonId, RoomDownInfoList roomDownInfoList, String from) {
        RoomStepTracker.record(lessonId, TimingPoint.JUMP_SIGN_END);
        EnterRoomLog.info("签到成功 开始下一步，signInPageNextGo被调用 上个页面："
                +activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        recordSignDuration(courseId, lessonId);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            case TYPE_SIGN_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            default:
                EnterRoomLog.error("signInPageNextGo mixRoomStepType 无匹配类型");
                break;
        }
        finishLastActivity(activity);
    }

    /**
     * Both group-bearing types, 4 and 3, continue to download. The calling activity is finished
     * even when the type matches neither.
     */
    public void groupPageNextGo(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList) {
        EnterRoomLog.info("分组成功 开始下一步，groupPageNextGo被调用 上个页面："
                + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        RoomStepTracker.record(lessonId, TimingPoint.JUMP_GROUP_END);
        recordGroupDuration(courseId, lessonId);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_GROUP_ROOM:
            case TYPE_GROUP_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            default:
                EnterRoomLog.info("groupPageNextGo mixRoomStepType=" + roomDownInfoList.mixRoomStepType + " 无匹配类型");
                break;

        }
        finishLastActivity(activity);
    }

    public void downloadPageNextGo(Activity activity, final MixDownData downData, Init init, LiveDownManger liveDownManger) {
        EnterRoomLog.info("资源下载并解压完成，downloadPageNextGo被调用 上个页面："
                +activity.getClass().getSimpleName());
        // Uses init.lessonId while the rest of the method uses downData, so both arguments must be
        // non-null.
        RoomStepTracker.record(init.lessonId, TimingPoint.ENTER_END);
        // Split-screen rooms enter through the live service. All other rooms go through
        // enterMixRoom, which waits for signal setup before entering.
        if (RoomData.isMixScreen(downData.courseId, downData.lessonId)) {
            RoomStepTracker.record(downData.lessonId);
            enterMixScreen(activity, downData.courseId, downData.lessonId);
        } else {
            enterMixRoom(activity, downData, init, liveDownManger);
        }
    }

    public void enterMixScreen(Activity activity, final int courseId, final int lessonId) {
        EnterRoomLog.info("enterMixScreen 进入三分屏教室");
        // Passes an empty extras map, and the caller is finished right after the room is
        // requested, without waiting for any result.
        ServiceManager.getInstance().getService(ILiveService.class).enterLiveRoom(activity, courseId, lessonId, new HashMap<>());
        finishLastActivity(activity);
    }

    public void enterMixRoom(Activity activity, final MixDownData downData, final Init init, final LiveDownManger liveDownManger) {
        // Every failure path below sets KEY_ENTER_ROOM_NO_ERROR to false and shows the
        // request-failure view when a manager was passed. The failure paths before the signal
        // callbacks return without finishing the activity, so the caller remains open.
        EnterRoomLog.info("enterMixRoom 进入融合教室");
        //防止重复启动
        try {

            //校验房间校验失败（直播间或已开启，避免重复启动）
            if (!RoomPermissionChecker.checkRoom(activity, downData.courseId, downData.lessonId)) {
                // A failed room check and an exception thrown while checking are handled the same
                // way: entry is aborted.
                EnterRoomLog.error("enterMixRoom:房间校验失败（直播间或已开启，避免重复启动）");
                DebugUtil.debugToast("enterMixRoom:granted失败");
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                if (liveDownManger != null) {
                    liveDownManger.showNetRequestFailView();
                }
                return;
            }

        } catch (Exception e) {
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
            if (liveDownManger != null) {
                liveDownManger.showNetRequestFailView();
            }
            EnterRoomLog.error(e.toString());
            return;
        }

        // The full chain initroom, studentTplConf, styleConfigDTO, signoLocalSource must be
        // non-null. If any link is null, the else branch reports a data error and no room is
        // entered.
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(downData.courseId, downData.lessonId);
        if (initroom != null && initroom.studentTplConf != null
                && initroom.studentTplConf.styleConfigDTO != null
                && initroom.studentTplConf.styleConfigDTO.signoLocalSource != null) {

            boolean switchOn = StyleConfigDTO.isSwitchOn(initroom.studentTplConf.styleConfigDTO.signoLocalSource.type);
            EnterRoomLog.info("调用信令初始化方法,等待信令初始化回调[是否使用本地信令:" + switchOn + "]");
            if (switchOn) {  //使用本地信令
                // The local signal file path is derived from the course id, the lesson id and the
                // live room id cached for that pair.
                String filePath = DownPathConfig.getFullRecordSignalFileAbsolutePath(
                        downData.courseId, downData.lessonId, RoomData.getLiveRoomId(downData.courseId, downData.lessonId));
                EnterRoomLog.info("本地信令文件路径:"+filePath);

                // Start of the timing reported as spendTime in ENTER_RESULT once the callback
                // fires.
                final long blocBeginTime = System.currentTimeMillis();
                RecordSignalManager.getInstance().init(result -> {
                    // A repeated callback inside the frequency window is dropped before any
                    // statistic or activity change.
                    if (FrequentCallUtil.isFrequent()) {
                        EnterRoomLog.warn("本地信令异常频繁回调 RecordSignalManager");
                        return;
                    }
                    // "1" marks success and becomes "0" when initialisation returns null. Both
                    // outcomes are reported and then finish the caller.
                    String status = "1";
                    if (result != null) {
                        EnterRoomLog.info("本地信令初始化成功 开始跳转进入教室 执行startActivity");
                        EnterStatistics.record(EnterStatistics.JUMP_ROOM, downData.courseId, downData.lessonId,
                                "notNormal", "0", "isJump", "1");

                        activity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(
                                activity, downData.lessonId, downData.courseId,
                                downData.toRoomClassForTemp, init, "download"));
                    } else {
                        status = "0";
                        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                        EnterRoomLog.error("本地信令初始化失败 进教室失败 ");
                        PageToast.show("进教室失败啦，请重新进教室哦~");
                        if (liveDownManger != null) {
                            liveDownManger.showNetRequestFailView();
                        }
                    }
                    long spent = System.currentTimeMillis() - blocBeginTime;
                    EnterStatistics.record(EnterStatistics.ENTER_RESULT, downData.courseId, downData.lessonId,
                            "isSuccess", status, "spendTime", ""+spent);
                    finishLastActivity(activity);
                }, downData.courseId, downData.lessonId, filePath);
            } else {
                // Live signal recovery needs the cached StepInfo. Without it, entry aborts through
                // the usual failure path and the activity is not finished.
                StepInfo stepInfo = StepInfoCache.getInstance().getValue(downData.courseId, downData.lessonId);
                if (stepInfo == null) {
                    EnterRoomLog.info("异常 stepInfo == null");
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                    if (liveDownManger != null) {
                        liveDownManger.showNetRequestFailView();
                    }
                    return;
                }
                StepRecoverHelper.recover(stepInfo, new WeakReference<>(activity), new RecoverCallback<SignalRecover>() {
                    @Override
                    public void onResult(SignalRecover signalRecover) {
                        // This branch records JUMP_ROOM on success but, unlike the local-signal
                        // branch, records no ENTER_RESULT statistic.
                        if (FrequentCallUtil.isFrequent()) {
                            EnterRoomLog.warn("直播信令恢复异常频繁回调 EnterRoomStep");
                            return;
                        }
                        if (signalRecover != null) {
                            EnterRoomLog.info("直播信令初始化成功 开始跳转进入教室 执行startActivity");
                            EnterStatistics.record(EnterStatistics.JUMP_ROOM, downData.courseId, downData.lessonId,
                                    "notNormal", "0", "isJump", "1");
                            ZyLog.info("直播间展现");
                            activity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(
                                    activity, downData.lessonId, downData.courseId,
                                    downData.toRoomClassForTemp, init, "download"));
                        } else {
                            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                            EnterRoomLog.error("直播信令初始化失败 进教室失败");
                            PageToast.show("进教室失败啦，请重新进教室哦~");
                            if (liveDownManger != null) {
                                liveDownManger.showNetRequestFailView();
                            }
                        }
                        // Runs after success and after failure alike, so the calling page always
                        // closes once recovery reports back.
                        finishLastActivity(activity);
                    }
                });
            }
        } else {
            PageToast.show("数据异常 ENTER");
            DebugUtil.debugToast("数据异常，请检查enter接口数据");
            EnterRoomLog.error("数据异常，请检查enter接口数据");
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
            if (liveDownManger != null) {
                liveDownManger.showNetRequestFailView();
            }
        }
    }



    /**
     * When no start time is set, it logs a duration of 0 and leaves StepInfo untouched. Otherwise,
     * for example, a start at 5000 and now 65000 stores 60000 through setSignDuration and
     * storeInfoOnly, then clears the timer. It expects the cache to hold a StepInfo for the pair
     * whenever the timer is set.
     */
    private void recordSignDuration(long courseId, long lessonId) {
        long duration = 0;
        if (signBeginTime > 0) {
            duration = ClockUtil.now() - signBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
            stepInfo.setSignDuration(duration);
            stepInfo.storeInfoOnly();
            signBeginTime = 0;
        }
        EnterRoomLog.info("签到完成，签到时长：" + duration);
    }

    /**
     * Same scheme as recordSignDuration, applied to groupBeginTime and the group duration. The int
     * ids from callers widen to long for the cache lookup.
     */
    private void recordGroupDuration(long courseId, long lessonId) {
        long duration = 0;
        if (groupBeginTime > 0) {
            duration = ClockUtil.now() - groupBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
            stepInfo.setGroupDuration(duration);
            stepInfo.storeInfoOnly();
            groupBeginTime = 0;
        }
        EnterRoomLog.info("分组完成，分组时长：" + duration);
    }

    /**
     * Closes the exit dialog of a DownLoadActivity before finishing it. finish is called only when
     * ActivityUtil reports the activity as valid.
     */
    private void finishLastActivity(Activity activity) {

        if (activity != null && activity instanceof DownLoadActivity) {
            ((DownLoadActivity)activity).dismissExitDialog();
        }

        boolean isFinish = ActivityUtil.isActivityValid(activity);
        EnterRoomLog.info("执行 finishLastActivity isNeedFinish:" + isFinish);
        if (isFinish) {
            EnterRoomLog.info(activity.getClass().getSimpleName() + "调用finish关闭");
            activity.finish();
        }
    }

}
