/*
 * Implements IMvpService, the entry point for live, mixed-room and playback pages, plus preload
 * control. enterLivePage checks picture-in-picture first, then makes sure the lesson's preloading
 * data exists. If it is missing, it loads the data and calls itself again. With the data present
 * it stops playback caching, signals class entry through ILiveTimeService, and hands the data to
 * MvpPageDispatcher. The other methods pass straight to their helpers, and course-init cleanup
 * runs on a delay.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.baseroom.data.callback.PreloadCallback;
import com.baidu.homework.livecommon.baseroom.data.loader.PreloadLoader;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager;
import com.dradenor.yike.mvp.util.PipMonitorUtil;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import java.util.Map;

public class MvpEnterServiceImpl implements IMvpService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void enterLivePage(Activity activity, int tCourseID, int tLessonID, String tFrom, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(tCourseID), new Integer(tLessonID), tFrom, params}, this, changeQuickRedirect, false, 44332, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // This gate runs again on the re-entry from the preload callback.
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
        // Without the lesson's preloading data (its downloads and next step) it is requested
        // first, and the entry goes on when it has come.
        if (activity != null && RoomDownInfoConverter.createPreloadData(tCourseID, tLessonID) == null) {
            // Example: with no preload data for course 5, lesson 9, a PreloadLoader is started and
            // this call returns. A non-null response re-runs enterLivePage(activity, 5, 9, ...)
            // unless the activity is finishing by then. A null response shows the error toast.
            new PreloadLoader(activity, tCourseID, tLessonID, new PreloadCallback<TeachingPreloading>() {
                @Override
                public void onResult(TeachingPreloading rspData) {
                    if (rspData == null) {
                        enterError();
                    } else if (!activity.isFinishing()) {
                        enterLivePage(activity, tCourseID, tLessonID, tFrom, params);
                    }
                }
            }).load("", 0);
            return;
        }
        // Reached with a null activity too, so caching is stopped and class entry is signalled
        // even though that path ends in enterError.
        ServiceManager.getInstance().getService(IPlaybackCacheServie.class).stopCache();
        ILiveTimeService tLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (tLiveTimeService != null) {
            tLiveTimeService.onEnterClass();
        }
        // A null result, like a null activity, ends in the retry toast.
        RoomDownInfoList mvpPreloadInfo = RoomDownInfoConverter.createPreloadData(tCourseID, tLessonID);
        if (mvpPreloadInfo != null) {
            // The container choice only selects a debug toast here. The dispatcher gets the full
            // preload info.
            boolean isUseContainer = ContainerUtil.isUseContainer(mvpPreloadInfo);
            DebugUtil.debugToast(isUseContainer ? "灰度开关打开，使用新容器" : "灰度开关关闭，使用旧容器");
        }
        if (mvpPreloadInfo != null && activity != null) {
            try {
                MvpMainActivity.L.e("MvpLiveEntryHelper", "Preloading 请求成功，开始进入下载页...");
                // The dest status is set before enterRoom, so the dispatcher already has it when
                // entry starts.
                MvpPageDispatcher.getInstance().updateDestStatus(mvpPreloadInfo.destStatus);
                MvpPageDispatcher.getInstance().enterRoom(activity, tCourseID, tLessonID, mvpPreloadInfo, tFrom, 0);
            } catch (Exception e) {
                e.printStackTrace();
                MvpMainActivity.L.e("MvpLiveEntryHelper", "enterLivePage exception = " + e.getMessage());
                enterError();
            }
        } else {
            enterError();
        }
    }

    /**
     * Only shows the retry toast. It does not close or reset anything.
     */
    private void enterError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil2.showToast((CharSequence) "教室初始化失败，请重试");
    }

    @Override
    public void enterMixRoomPage(Activity activity, int courseId, int lessonId, String from, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), from, bundle}, this, changeQuickRedirect, false, 44334, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions are logged but, unlike in enterLivePage, no toast is shown.
        try {
            MixPageDispatcher.getInstance().enterMixRoomDispatchPage(activity, courseId, lessonId, from);
        } catch (Exception e) {
            e.printStackTrace();
            EnterRoomLogger.log("enterMixRoomPage Exception:" + e.getMessage());
        }
    }

    /**
     * Not part of the interface. The builder takes lessonId before courseId, the reverse of this
     * method's parameters.
     */
    public void enterPlayBackPage(Activity activity, int courseId, int lessonId, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), from}, this, changeQuickRedirect, false, 44335, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, new PlaybackEnterInfo.InfoBuilder(lessonId, courseId).setFrom(from).build());
    }

    @Override
    public void enterPlayBackPage(Activity activity, int courseId, int lessonId, int netCourseId, int netLessonId, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), new Integer(netCourseId), new Integer(netLessonId), from}, this, changeQuickRedirect, false, 44336, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the four-argument form, plus the net course and lesson ids.
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, new PlaybackEnterInfo.InfoBuilder(lessonId, courseId).setNetCourseId(netCourseId).setNetLessonId(netLessonId).setFrom(from).build());
    }

    @Override
    public void startPreLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44337, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PreDownLoadManger.getInstance().preLoadData(activity);
    }

    @Override
    public void startPreSkinLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44338, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PreSkinDownLoadManager.getInstance().preLoadSkins(activity);
    }

    /**
     * Passes opType straight through. LiveServiceImpl.onEnterClass calls this with 1.
     */
    @Override
    public void stopPreLoad(int opType) {
        if (PatchProxy.proxy(new Object[]{new Integer(opType)}, this, changeQuickRedirect, false, 44339, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreDownLoadManger.getInstance().stopPreLoadData(opType);
    }

    @Override
    public void invokeWhenCourseInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the main looper, so the cleanup runs on the main thread 5000 ms later, whatever
        // thread this is called from.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44341, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VideoRecordHelper.getInstance().clearExpiredVideos();
            }
        }, 5000L);
    }
}
