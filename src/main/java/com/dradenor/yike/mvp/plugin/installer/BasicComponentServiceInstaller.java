/*
 * Builds and installs the classroom's set of component services, each constructed with the shared
 * ComponentServiceProvider plus course and lesson ids, and started with install(). The constructor
 * caches the provider and the control-bar container, and install() then chooses which services to
 * create from offline mode, room type, style config, stored switches and preload flags. Order
 * matters near the end: initImpAdService runs before initPtCountDownService and
 * initAdCountDownService, because both look IImpAdService up in the provider and return early when
 * it is found. The ad component is added last, and only when supportAdService() allows it and its
 * exposure limits are not reached.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.switchvalue.ImpAdConfig;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceProvider;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.config.SwitchKeys;
import com.baidu.homework.livecommon.sellcountdown.SellCountDownPlugin;
import com.baidu.homework.livecommon.unviewcountdown.CountDownLonelyPlugin;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.commoninteract.service.CommonInteractComponentServiceImpl;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.service.FePluginComponentServiceImpl;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ad.ADComponentService;
import com.dradenor.yike.mvp.plugin.ad.ADPlugin;
import com.dradenor.yike.mvp.plugin.adcountdown.AdCountdownServiceImpl;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.LiveCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.RecordCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.groupappearance.sevice.GroupAppearanceComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.imp.IImpAdService;
import com.dradenor.yike.mvp.plugin.imp.ImpAdServiceImpl;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.net.service.NetCheckerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.oralquestion.service.OralComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.pangtingtips.PtTipsServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.service.ExitLiveRoomComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service.LessonRecommendComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.livetest.service.ILiveTestComponentService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.service.LiveTestComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ForceLogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.LogoutComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.pkshare.service.PKShareComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.RankingComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.UserInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.XQSinglePraiseComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.CaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;
import com.dradenor.yike.mvp.plugin.ptcountdown.PangtingCountDownServiceImpl;
import com.dradenor.yike.mvp.plugin.sellbubble.SellBubbleComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.switchlecture.SwitchLectureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.voicedanmu.VoiceDanmuComponentServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.redbag.service.RedBagComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * Holds the container views and room state it gets from the superclass, and passes them into each
 * service it creates; subclasses can turn off the ad component by overriding supportAdService().
 */
public class BasicComponentServiceInstaller extends AbsBatComponentServiceInstaller {
    /**
     * Passed to every PatchProxy.proxy call in this class, while the anonymous test callback keeps
     * a separate field of its own; when a proxied call reports isSupported, the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fetched once in the constructor and handed to nearly every service, so they all register
     * with and look each other up in one provider.
     */
    private ComponentServiceProvider serviceProvider;
    /**
     * Set by init() from the host activity's layout; findViewById yields null when the id is
     * absent, and that null would reach both control bar variants.
     */
    private ViewGroup controllerBarContainer;

    public BasicComponentServiceInstaller(
            ViewGroup root,
            MvpVideoPlayerPresenter videoPlayerPresenter,
            UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        // The superclass call comes first because init() reads the inherited context field, which
        // it needs to be set already.
        super(root, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId);
        serviceProvider = ComponentServiceManager.getProvider();
        init();

    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires context to be an Activity, or the cast throws ClassCastException while the
        // object is still being constructed.
        controllerBarContainer = (ViewGroup) ((Activity) context).findViewById(R.id.fl_mvp_activity_control_bar);
    }

    @Override
    public void install() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both containers come from componentHolder, filled in by the superclass.
        ViewGroup courseWareContainer = componentHolder.courseWareContainer;
        ViewGroup courseWareMirrorContainer = componentHolder.courseWareMirrorContainer;
        // Without a courseware container install() returns before creating any service, so a room
        // can end up with none of them.
        if (courseWareContainer == null) {
            return;
        }
        // This local Activity hides the inherited context field; the content-root lookups below go
        // through it, but the LiveTest and countdown services cast the field instead.
        Activity context = (Activity) courseWareContainer.getContext();
        new DebugDataComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        new LogoutComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        new ForceLogoutComponentServiceImpl(serviceProvider, courseId, lessonId).install();

        // The network checker needs online mode and a room type that is not SSR, and
        // configInstallNetTips() then decides whether it shows tips.
        if (!OfflineCacheManager.Companion.getInstance().isOfflineMode()) {
            // 非离线包模式，且房间类型需要网络检测时才加载
            if (configInstallNetCheck()) {
                new NetCheckerComponentServiceImpl(serviceProvider,
                        videoPlayerPresenter,
                        componentHolder.summaryContainer,
                        configInstallNetTips(),
                        courseId, lessonId,
                        userStatusManager).install();
            }
        }

        new ExitLiveRoomComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        new XQSinglePraiseComponentServiceImpl(serviceProvider, courseWareContainer, courseId, lessonId).install();
        new InteractResultServiceImpl(serviceProvider, courseId, lessonId).install();
        new FePluginComponentServiceImpl(serviceProvider, courseWareContainer, courseWareMirrorContainer, userStatusManager, courseId, lessonId).install();

        //互动-通用业务
        if (DataStorage.getBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI)) {
            new CommonInteractComponentServiceImpl(serviceProvider, userStatusManager, courseId, lessonId).install();
        }

        // Ranking, red bag, PK share and sell bubble all get the activity's content root rather
        // than the courseware container.
        new RankingComponentServiceImpl(serviceProvider, context.findViewById(android.R.id.content), courseId, lessonId).install();
        new RedBagComponentServiceImpl(serviceProvider, context.findViewById(android.R.id.content), userStatusManager, courseId, lessonId)
                .install();
        new OralComponentServiceImpl(serviceProvider, courseId, lessonId).install();

        // Non-mix rooms always take the live variant; mix rooms default to the record variant
        // until the style config says otherwise.
        boolean useCollectiveRecord = false;
        if (RoomData.isMixRoom(courseId, lessonId)) {
            useCollectiveRecord = true;
            // 由样式配置决定使用录音方式还是直播方式的集体发言组件
            try {
                // Any null along this chain or in the cache lookup throws and is caught below, so
                // a mix room with missing config keeps useCollectiveRecord true and installs the
                // record variant.
                StyleConfigDTO styleConfig = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO;
                int showType = styleConfig.interactSpeech.showType;
                useCollectiveRecord = StyleConfigDTO.isSwitchOn(showType);
            } catch (Exception e) {
                // 配置数据异常时保持默认值
            }
        }

        if (useCollectiveRecord) {
            new RecordCollectiveSpeakComponentServiceImpl(serviceProvider, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId).install();
        } else {
            new LiveCollectiveSpeakComponentServiceImpl(serviceProvider, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId).install();
        }

        if (!OfflineCacheManager.Companion.getInstance().isOfflineMode()) {
            // 非离线包化模式，才加载
            new GroupAppearanceComponentServiceImpl(ComponentServiceManager.getProvider(), videoPlayerPresenter, userStatusManager, courseWareContainer, courseId, lessonId).install();
        }

        // Mix rooms use the container capture service even when ContainerUtil reports no
        // container.
        if (ContainerUtil.isUseContainer(courseId, lessonId) || RoomData.isMixRoom(courseId, lessonId)) {
            new ContainerCaptureComponentServiceImpl(serviceProvider, videoPlayerPresenter, courseWareContainer, userStatusManager, courseId, lessonId).install();
        } else {
            new CaptureComponentServiceImpl(serviceProvider, videoPlayerPresenter, courseWareContainer, userStatusManager, courseId, lessonId).install();
        }

        // The last constructor flag is true only when coursewareDisasterUserSwitch is 1 and
        // coursewareDisasterFlag is not 1, for example switch 1 with flag 0 gives true and switch
        // 1 with flag 1 gives false.
        if (RoomData.isMixRoom(courseId, lessonId)) {
            (new MixControlBarComponentServiceImpl(serviceProvider, videoPlayerPresenter, controllerBarContainer, userStatusManager, courseId, lessonId,
                    mvpData.preLoadData.coursewareDisasterUserSwitch == 1 && mvpData.preLoadData.coursewareDisasterFlag != 1)).install();
        } else {
            (new ControlBarComponentServiceImpl(serviceProvider, videoPlayerPresenter, controllerBarContainer, userStatusManager, courseId, lessonId,
                    mvpData.preLoadData.coursewareDisasterUserSwitch == 1 && mvpData.preLoadData.coursewareDisasterFlag != 1)).install();
        }

        // The user info is copied into the UserInfo model that the PK share service receives.
        UserInfo userInfo = new UserInfo(userStatusManager.getOwnUserInfo().uid, userStatusManager.getOwnUserInfo().nickName, userStatusManager.getOwnUserInfo().avatar);
        new PKShareComponentServiceImpl(serviceProvider, context.findViewById(android.R.id.content), userInfo,
                courseId, lessonId).install();

        // The ad service must be installed first, since the two countdown initialisers skip
        // themselves when the provider already holds IImpAdService.
        initImpAdService(courseWareContainer);
        initPtCountDownService(courseWareContainer);
        initAdCountDownService();

        if (!OfflineCacheManager.Companion.getInstance().isOfflineMode()) {
            // 非离线包模式才加载
            new PtTipsServiceImpl(serviceProvider).install();
        }

        // Rooms whose mode is not 1 get lesson recommendations; mode 1 gets the sell bubble, and
        // only while the recommend switch equals 1.
        if (RoomData.getCurrentRoomMode(courseId, lessonId) != 1) {
            new LessonRecommendComponentServiceImpl(serviceProvider, courseWareContainer, courseId, lessonId).install();
        } else {
            if (recommendShowingForLong()) {
                new SellBubbleComponentServiceImpl(serviceProvider, context.findViewById(android.R.id.content), courseWareContainer, courseId, lessonId).install();
            }
        }

        new SwitchLectureComponentServiceImpl(serviceProvider, courseId, lessonId).install();
        // h5View is the same content root used by the other services, passed here together with
        // the activity's H5 plugin controller.
        ViewGroup h5View = context.findViewById(android.R.id.content);
        // The callback is injected before install() so the service can call it from the moment it
        // starts.
        new LiveTestComponentServiceImpl(serviceProvider, ((LiveBaseActivity) this.context).getH5PluginController(), h5View, courseWareContainer, courseId, lessonId, PluginType.MATH_LIVE).injectCallback(new ILiveTestComponentService.LiveTestComponentServiceCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void requestRestoreAnswersStatus() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40448, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When asked to restore answer status, the callback saves the current test answer
                // status through InteractStatusSaver.
                InteractStatusSaver.saveTestAnswerStatus();
            }

            @Override
            public void notiTesting(boolean isTesting) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isTesting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40449, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the testing state on to the player presenter so playback can react while
                // a test is open.
                if (videoPlayerPresenter != null) {
                    videoPlayerPresenter.isInTesting(isTesting);
                }
            }

            @Override
            public void onTestAppBackGround() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sent when the test goes to the background, which the presenter treats as a
                // home-key event.
                videoPlayerPresenter.onTestHomeKey();
            }
        }).install();

        if (!OfflineCacheManager.Companion.getInstance().isOfflineMode()) {
            // 非离线包模式才加载
            new VoiceDanmuComponentServiceImpl(serviceProvider, videoPlayerPresenter, courseWareContainer, courseId, lessonId).install();
        }

        // Exposure counts are read from DataStorage keyed by each material URL; the component
        // loads only when both URLs are non-empty and both counts are below ADPlugin.MAX_EXPOSURE,
        // so one URL at its limit blocks it.
        if (supportAdService()) {
            TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
            String preClassUrl = initroom.appConfig.adMaterial.preClass.url;
            String postClassUrl = initroom.appConfig.adMaterial.postClass.url;
            //存在广告资源且曝光次数未达上限才加载广告组件
            if (!TextUtils.isEmpty(preClassUrl) && !TextUtils.isEmpty(postClassUrl) &&
                    DataStorage.getInt(preClassUrl) < ADPlugin.MAX_EXPOSURE
                    && DataStorage.getInt(postClassUrl) < ADPlugin.MAX_EXPOSURE) {
                // The PPT container comes from the room container service; if that service is not
                // registered, no ad component is installed.
                IClassRoomContainerService containerService = ComponentServiceManager.getProvider().getService(IClassRoomContainerService.class);
                if (containerService != null) {
                    new ADComponentService(serviceProvider, containerService.getPptContainer()
                            , userStatusManager, courseId, lessonId).install();
                }
            }
        }

    }


    /**
     * Decides whether the network checker shows tips; the long room type is narrowed to int before
     * the half-type test, and half-type rooms get false.
     */
    public boolean configInstallNetTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40441, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 半屏类型房间不展示网络提示
        return !RoomData.isHalfType((int) RoomData.getRoomType(courseId, lessonId));
    }

    /**
     * Decides whether the network checker is installed at all, returning false for SSR rooms.
     */
    public boolean configInstallNetCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40442, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // SSR 类型房间不做网络检测
        return !RoomData.isSsrType(courseId, lessonId);
    }

    // 初始化广告倒计时服务
    private void initAdCountDownService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (serviceProvider.getService(IImpAdService.class) != null) {
            return;
        }
        if (serviceProvider.getService(IPangtingCountDownService.class) != null) {
            return;
        }
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        long duration = initroom.appConfig.pangtingConfig.duration;
        long usedTime = initroom.studentInfo.curcalcDuration;
        // Remaining time is duration minus usedTime, for example duration 1800 and used 600 leave
        // 1200 and install the service, while used 1800 leaves 0 and only logs; a duration of zero
        // or less means listening is not configured.
        if (duration > 0) {
            if (duration - usedTime <= 0) {
                CountDownLonelyPlugin.log.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
            } else {
                CountDownLonelyPlugin.log.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);
                new AdCountdownServiceImpl(serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage, mvpData.roomMode, duration, usedTime, userStatusManager, videoPlayerPresenter, ((LiveBaseActivity) context).getH5PluginController()).install();
            }
        } else {
            CountDownLonelyPlugin.log.e("init", "未配置旁听");
        }
    }

    // 初始化倒计时广告服务
    private void initImpAdService(ViewGroup viewGroup) {
        // Installs the ad service only when the switch data exists, its status is 1, and it parses
        // to a config with both url and requestUrl present.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 40444, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous TypeToken subclass keeps ImpAdConfig as the target type, so the switch
        // payload parses into that class, which the cast below relies on.
        SwitchData orignalResponse = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.IMPADSWITCH, new TypeToken<ImpAdConfig>() {
        }.getType());
        if (orignalResponse != null && orignalResponse.status == 1 && orignalResponse.data != null) {
            ImpAdConfig mImpAdConfig = (ImpAdConfig) orignalResponse.data;
            TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
            long duration = initroom.appConfig.pangtingConfig.duration;
            long usedTime = initroom.studentInfo.curcalcDuration;
            // 开关打开且解析到url和requestUrl
            if (checkParseDataValid(mImpAdConfig)) {
                new ImpAdServiceImpl(serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage,
                        mvpData.roomMode, RoomData.getCurrentRoominfo(courseId, lessonId, mvpData.liveRoomId).teacherUid,
                        initroom.courseInfo.subjectId, mImpAdConfig.url, mImpAdConfig.requestUrl, duration,
                        usedTime, viewGroup, userStatusManager, videoPlayerPresenter,
                        ((LiveBaseActivity) context).getH5PluginController()).install();
            }
        }
    }

    /**
     * Returns true only when both url and requestUrl are non-empty, because the ad service needs
     * both to work.
     */
    private boolean checkParseDataValid(ImpAdConfig mImpAdConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mImpAdConfig}, this, changeQuickRedirect, false, 40445, new Class[]{ImpAdConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(mImpAdConfig.url) && !(TextUtils.isEmpty(mImpAdConfig.requestUrl));
    }

    // 初始化旁听倒计时服务
    private void initPtCountDownService(ViewGroup viewGroup) {
        // Skips when the ad service is already present or the MARKETCOUNTDOWNTOAST switch is not
        // 1, and applies the same remaining-time rule as initAdCountDownService.
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 40446, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (serviceProvider.getService(IImpAdService.class) != null) {
            return;
        }
        if (SwitchUtil.getSwitchValue(courseId, lessonId, SwitchKey.MARKETCOUNTDOWNTOAST) != 1) {
            return;
        }
        //旁听倒计时
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        long duration = initroom.appConfig.pangtingConfig.duration;
        long usedTime = initroom.studentInfo.curcalcDuration;
        // The pay order URL is read from the same listening config and passed to the countdown
        // service along with the durations.
        String payorderUrl = initroom.appConfig.pangtingConfig.payorderUrl;
        if (duration > 0) {
            if (duration - usedTime <= 0) {
                SellCountDownPlugin.log.e("init", "没有旁听时长了, duration: " + duration + ", usedTime: " + usedTime);
            } else {
                SellCountDownPlugin.log.e("init", "初始化旁听倒计时，duration: " + duration + ", usedTime: " + usedTime);
                new PangtingCountDownServiceImpl(serviceProvider, lessonId, courseId, mvpData.liveRoomId, mvpData.liveStage, duration, usedTime, payorderUrl, viewGroup, userStatusManager, videoPlayerPresenter, ((LiveBaseActivity) context).getH5PluginController()).install();
            }
        } else {
            SellCountDownPlugin.log.e("init", "未配置旁听");
        }
    }

    private boolean recommendShowingForLong() { // 推荐开关是否打开
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40447, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any switch value other than 1, including a missing one, gives false.
        if (SwitchUtil.getSwitchValue(courseId, lessonId, SwitchKey.RECOMMENDSWITCH) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Always true here; a subclass can return false to drop the ad component, skipping the cache
     * and exposure lookups as well.
     */
    public boolean supportAdService() {
        return true;
    }

}
