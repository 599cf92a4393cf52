/*
 * Builds and drives the live-room control bar: the constructor stores the room identifiers and
 * collaborators, asks the subclass for a ControlBarComponentDiffConfigure, registers a score
 * listener and then runs init(). init() registers a full-screen observer on the activity's
 * LivingRoomViewModel and assembles a LiveControlBarInfo from the RoomDataBundle for this course
 * and lesson. It then creates the LiveControlBar with a request callback that routes bar actions
 * (quit, refresh, capture, label list, full screen, lecture switch, forced close) to services
 * found through ComponentServiceLocator. The bar's layout, button visibility, timer and auto-hide
 * delegate come from the diff configure. The public methods forward to the bar or fan out to the
 * other services; onDestroy unregisters the score listener and the full-screen observer.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.web.WebNavigator;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.log.ComponentLogger;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.locator.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.data.bundle.RoomDataBundle;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.util.RoomCacheUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomConfigKey;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.hx.teacher.service.MainPlayerComponentServiceImpl;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarBtnDefinitionExt;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.imp.IImpAdService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteractComponentService;
import com.dradenor.yike.mvp.plugin.pip.IMixPipInteractService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureUtil;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.LabelListPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.plugin.switchlecture.ISwitchLectureComponentService;
import com.dradenor.yike.mvp.plugin.videorecord.IVideoRecordService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Shared base for control-bar services; a subclass supplies only configComponentDiffConfigure and
 * may override isNeedStatusLoop.
 */
public abstract class AbsControlBarComponentServiceImpl extends AbsComponentService implements IControlBarComponentService {
    /**
     * Static hook read by the PatchProxy.proxy guards in this class; each guarded method first
     * asks PatchProxy and, when the result is supported, returns early or returns the proxied
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root view the control bar is attached to; its Context is passed to
     * configComponentDiffConfigure, and the label list is shown in it.
     */
    protected ViewGroup container;
    /**
     * Player that refresh() reloads and whose mic push status gates the definition list; refresh
     * skips the reload when it is null.
     */
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected long courseId;
    /**
     * Set once in the constructor before init(), because the LiveControlBar overrides built in
     * init() read it for the layout, button visibility, timer and auto-hide delegate.
     */
    private ControlBarComponentDiffConfigure diffConfigure;
    protected long lessonId;
    protected UserStatusManager userStatusManager;
    /**
     * Created in init() during construction and returned by providerPlugin(); the listener and
     * observer callbacks still null-check it.
     */
    private LiveControlBar plugin;
    /**
     * True when forceNoneFullScreen() found the room out of normal screen status and triggered the
     * bar's full-screen action, false otherwise; protected so subclasses can read it.
     */
    protected boolean beforeForceLastIsFullScreen;
    /**
     * Created lazily on the first definition-button click that has a parsed definition list, then
     * reused for later clicks.
     */
    private MixControlBarBtnDefinitionExt mixControlBarBtnDefinitionExt;
    /**
     * Passed into LiveControlBarInfo when the bar is built.
     */
    protected boolean enableBpSwitch;
    /**
     * Kept so onDestroy() can remove exactly the observer that init() registered.
     */
    private Observer<LivingRoomViewModel.FullScreenState> fullScreenObserver;

    /**
     * Subclasses can return false so that refresh() skips the LessonStatusChecker request.
     */
    public boolean isNeedStatusLoop() {
        return true;
    }

    /**
     * Field initializer, so it is already non-null when the constructor registers it; it forwards
     * each score update to the bar.
     */
    private UserStatusManager.IUserScroeChangeListener mUserScoreChangeListener =
            new UserStatusManager.IUserScroeChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelfScoreUpdate(final int newScore) {
                    if (PatchProxy.proxy(new Object[]{newScore}, this, changeQuickRedirect,
                            false, 39861, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The bar is null-checked because an update could in principle arrive before
                    // init() has assigned it.
                    if (AbsControlBarComponentServiceImpl.this.plugin != null) {
                        AbsControlBarComponentServiceImpl.this.plugin.updateScore(newScore);
                    }

                }
            };

    /**
     * Called from the base constructor, so it runs before the subclass's own field initializers
     * and must not depend on them.
     */
    public abstract ControlBarComponentDiffConfigure configComponentDiffConfigure(Context context);

    /**
     * Order matters: fields first, then diffConfigure, then listener registration, then init(),
     * which uses courseId, lessonId, enableBpSwitch and diffConfigure.
     */
    public AbsControlBarComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter,
                                             ViewGroup container, UserStatusManager userStatusManager, long courseId,
                                             long lessonId,
                                             boolean enableBpSwitch) {
        super(coreType);

        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.enableBpSwitch = enableBpSwitch;
        // Must be assigned before init(), because the bar subclass created there reads
        // diffConfigure.
        diffConfigure = configComponentDiffConfigure(container.getContext());
        // The listener stays registered until onDestroy() removes it.
        this.userStatusManager.addUserScoreListener(mUserScoreChangeListener);
        init();
    }

    /**
     * Runs once from the constructor. It reads room data, registers the full-screen observer and
     * creates the bar; the bar's request callbacks capture the local activity.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the provider's activity is a LiveBaseActivity, because quitPage later
        // needs its H5PluginController.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getActivity();
        // Looked up by course and lesson id; lessonInfo, courseInfo and liveRoomInfo are read from
        // it without null checks below.
        RoomDataBundle bundle = RoomDataBundle.get(courseId, lessonId);

        LivingRoomViewModel viewModel = LivingRoomViewModel.get(activity);
        // Observed with the activity as lifecycle owner; on every full-screen state change the bar
        // only refreshes its full-screen icon.
        viewModel.fullScreenLiveData.observe(activity, fullScreenObserver = new Observer<LivingRoomViewModel.FullScreenState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(LivingRoomViewModel.FullScreenState fullScreenState) {
                if (PatchProxy.proxy(new Object[]{fullScreenState}, this, changeQuickRedirect, false, 39842, new Class[]{LivingRoomViewModel.FullScreenState.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (AbsControlBarComponentServiceImpl.this.plugin != null) {
                    AbsControlBarComponentServiceImpl.this.plugin.flushFullScreenIcon();
                }
            }
        });

        // Falls back to 0 when parsing fails.
        long totalLength = 0;
        try {
            // Any exception here, for example a non-numeric or null videoTotalLength string, is
            // caught and printed, so totalLength stays 0.
            totalLength = Long.parseLong(bundle.lessonInfo.videoTotalLength);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bundles the enter type, ids, lesson name, start time, parsed total length, course score,
        // BP switch flag and live room id for the bar.
        LiveControlBarInfo info = new LiveControlBarInfo(activity, RoomData.getEnterType(courseId, lessonId),
                lessonId,
                courseId,
                bundle.lessonInfo.lessonName,
                bundle.lessonInfo.lessonStartTime, totalLength,
                bundle.courseInfo.courseScore, enableBpSwitch, bundle.liveRoomInfo.liveRoomId);

        // Anonymous LiveControlBar built from the info, a LiveControlBarRequest that handles the
        // bar's actions, and the container; the subclass body then overrides layout, view setup,
        // timer and auto-hide delegate using diffConfigure.
        plugin = new LiveControlBar(info, new LiveControlBarRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Created on the first showLabelList() call and reused afterwards.
            private LabelListPlugin mLabelListPlugin;

            // An interstitial shown by IImpAdService takes precedence: when showImpAd returns true
            // the logout view is not shown. With no ad service, or when it returns false, the
            // logout service's view is shown if that service exists.
            @Override
            public void quitPage() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39844, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IImpAdService impAdService = ComponentServiceLocator.getInstance().getService(IImpAdService.class);
                if (impAdService != null && impAdService.showImpAd(courseId, lessonId, activity.getH5PluginController())) {
                    return;
                }
                ILogoutComponentService service = ComponentServiceLocator.getInstance().getService(ILogoutComponentService.class);
                if (service != null) {
                    service.showLogoutView();
                }
            }

            @Override
            public void refresh(int liveType) {
                if (PatchProxy.proxy(new Object[]{liveType}, this, changeQuickRedirect, false, 39845, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The liveType argument is ignored; every refresh goes through the outer
                // refresh().
                AbsControlBarComponentServiceImpl.this.refresh();
            }

            @Override
            public void capture(boolean isOn) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 39846, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                // Hides the bar before delegating to the capture service so the bar is not on
                // screen during capture; it stays hidden if no capture service is registered.
                AbsControlBarComponentServiceImpl.this.plugin.showControlBar(false);
                ICaptureComponentService component = ComponentServiceLocator.getInstance().getService(ICaptureComponentService.class);
                if (component != null)
                    component.doCapture(isOn);
            }

            @Override
            public void showLabelList() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39847, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without a network connection only a toast is shown; the bar stays visible and no
                // list is created.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtil2.showToast(com.dradenor.lib_teaching_mvp_ui.R.string.live_playbak_lable_list_nonetwork);
                    return;
                }
                AbsControlBarComponentServiceImpl.this.plugin.showControlBar(false);
                // Lazily built with the lesson and course ids narrowed to int and the fixed tag
                // "mix".
                if (mLabelListPlugin == null) {
                    mLabelListPlugin = new LabelListPlugin(activity, (int)AbsControlBarComponentServiceImpl.this.lessonId, (int)courseId, "mix");
                }
                // The callback is set again on every call; when the user picks an entry the bar is
                // shown again and playback seeks to that point.
                mLabelListPlugin.setCallback(new ResultCallback<Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Integer timeLength) {
                        if (PatchProxy.proxy(new Object[]{timeLength}, this, changeQuickRedirect, false, 39853, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AbsControlBarComponentServiceImpl.this.plugin.showControlBar(true);

                        IPlayControllerComponentService service = ComponentServiceLocator.getInstance().getService(IPlayControllerComponentService.class);
                        if (service != null) {
                            // The reported timeLength is scaled by 1000 before seekTo, so 90
                            // becomes 90000.
                            service.seekTo(timeLength * 1000);

                            // A paused player is resumed after the seek; one that is already
                            // playing is left alone.
                            if (!service.isPlaying()) {
                                service.resume();
                            }
                        }
                    }
                });
                // Displayed inside the bar's container view.
                mLabelListPlugin.showSignList(container);
            }

            @Override
            public void forceCloseInteract() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39848, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs the same teardown as forceFinishAllInteracts with a fixed reason string,
                // then publishes the forced close to the view model.
                forceFinishAllInteracts_();
                try {
                    LivingRoomViewModel viewModel = LivingRoomViewModel.get(activity);
                    // postValue delivers to observers later on the main thread; any failure to get
                    // the view model is caught and printed.
                    viewModel.forceCloseLiveData.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fullScreen(ImageView imageView) {
                if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 39849, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The full/normal switch is requested first, so the isFullScreen() read in the
                // loop below reflects the state after the request.
                ILivingRoomComponentAnimExecutorDispatchComponentService service = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                if (service != null) {
                    service.switchBetweenFullAndNormal(true);
                }
                // Without an H5 controller the switch still happens, but no web view is told about
                // the new bottom height.
                if (H5MessageManager.getInstance().getH5Controller() == null) {
                    return;
                }
                Map<String, H5PluginConfig> webViewMap = H5MessageManager.getInstance().getH5Controller().getWebViewMap();
                if (webViewMap != null) {
                    for (Map.Entry<String, H5PluginConfig> entry : webViewMap.entrySet()) {
                        String key = entry.getKey();
                        H5PluginConfig webview = entry.getValue();
                        if (webview != null) {
                            // Height sent to each web view: in normal screen it is the
                            // other-student area height plus its bottom margin plus the PPT top
                            // margin, in full screen only that bottom margin; for example 300 + 20
                            // + 10 gives
                            // {"action_type":"InteractiveBottomHeightChange","data":{"height":330}}.
                            String content = "{\"action_type\":\"InteractiveBottomHeightChange\",\"data\":{\"height\":"
                                    + (!isFullScreen()
                                    ? InClassSizeUtils.getOtherStudentArea().getHeight()
                                    + InClassSizeUtils.getDimen(R.dimen.mvp_inclass_other_stu_margin_bottom)
                                    + InClassSizeUtils.getDimen(R.dimen.mvp_inclass_ppt_margin_top)
                                    : InClassSizeUtils.getDimen(R.dimen.mvp_inclass_other_stu_margin_bottom)) + "}}";
                            // Every non-null web view in the map gets the same message.
                            webview.webView.callNativeCallback(content);
                        }
                    }
                }
            }

            @Override
            public void switchBpLecture(boolean isOn) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 39851, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                ISwitchLectureComponentService service = ComponentServiceLocator.getInstance().getService(ISwitchLectureComponentService.class);
                if (service != null) {
                    // The second argument is always 1 on this path.
                    service.switchLecture(isOn, 1);
                }
            }

            @Override
            public void clikeFastMode(ImageView fastModeImgView, boolean isFastMode) {

            }

            @Override
            public void testBtnCLick() {

            }

            // Reports false when the animation dispatch service is not registered, otherwise
            // whatever that service reports as full screen status.
            @Override
            public boolean isFullScreen() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39850, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                ILivingRoomComponentAnimExecutorDispatchComponentService service = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                return service != null && service.isInFullScreenStatus();
            }

            @Override
            public boolean getShowLiveTestTips() {
                return false;
            }

            // Opens the customer-service page in the in-app web navigator, using the activity
            // captured by init().
            @Override
            public void openCustomService() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39852, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WebNavigator.open(activity, "https://kefu.example/pigeon/qiyu/index?kfrk=JZLAPPZBJ", null);
            }
        }, container) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // super.setUpView runs first so the bar's view fields exist; then each optional
            // control is shown or hidden according to diffConfigure.
            @Override
            public void setUpView(ViewGroup rootView) {
                if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 39855, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.setUpView(rootView);
                scoreSection.setVisibility(diffConfigure.visibleScoreFunComponent() ? View.VISIBLE : View.GONE);
                clearChatMsgIv.setVisibility(diffConfigure.visibleClearChatMsgFunComponent() ? View.VISIBLE : View.GONE);
                mTvDefinition.setVisibility(diffConfigure.visibleDefinitionFunComponent() ? View.VISIBLE : View.GONE);
                mBtnResumeAndPause.setVisibility(diffConfigure.visiblePauseAndResumeFunComponent() ? View.VISIBLE : View.GONE);
                mIvFastMode.setVisibility(diffConfigure.visibleFastModeFunComponent() ? View.VISIBLE : View.GONE);
                mCbFullscreen.setVisibility(diffConfigure.visibleFullScreenComponent() ? View.VISIBLE : View.GONE);
                // The PiP, label-tag and label-list views are null-checked because they can be
                // absent from the layout the bar inflates.
                if (mCbPip != null) {
                    mCbPip.setVisibility(diffConfigure.visiblePipFunComponent() ? View.VISIBLE : View.GONE);
                    // When PiP is unsupported or not recommended the button stays in place, but
                    // its icon is replaced with the disabled-looking drawable.
                    if (!PictureInPictureUtil.isSupport() || !PictureInPictureUtil.isRecommend()) {
                        mCbPip.setImageResource(R.drawable.mvp_live_pip_icon_unable);
                    }
                }
                if (mImgLabelTag != null) {
                    mImgLabelTag.setVisibility(diffConfigure.visibleKeyLabelFunComponent() ? View.VISIBLE : View.GONE);
                }
                if (mLabelList != null) {
                    mLabelList.setVisibility(diffConfigure.visibleLabelListFunComponent() ? View.VISIBLE : View.GONE);
                }
                mIvHelpcenter.setVisibility(diffConfigure.visibleHelpCenterFunComponent() ? View.VISIBLE : View.GONE);
                mOnlyTeacherChat.setVisibility(diffConfigure.visibleOnlyTeacherChatComponent() ? View.VISIBLE : View.GONE);
                // Mirrors whether the definition control was made visible, so the bar's own
                // definition state matches the configure.
                isDefinitionShow = diffConfigure.visibleDefinitionFunComponent();
                // Definition button: opens the definition list unless a mic push is in progress
                mTvDefinition.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39859, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A mic push status of 2 only shows a toast; any other value goes on to
                        // build the list.
                        if (AbsControlBarComponentServiceImpl.this.videoPlayerPresenter.getCurrentMicPushStatus() == 2) {
                            ToastUtil2.showToast((CharSequence) "连麦过程不支持切换清晰度！");
                        } else {
                            // The definition string comes from the preloading cache for this
                            // course and lesson; a missing entry, missing video info or empty
                            // string makes the click do nothing.
                            TeachingPreloading preloading = PreloadingCache.getInstance().getValue(AbsControlBarComponentServiceImpl.this.courseId, AbsControlBarComponentServiceImpl.this.lessonId);
                            if (preloading != null && preloading.mixRoomVideoInfo != null && !TextUtils.isEmpty(preloading.mixRoomVideoInfo.definition)) {

                                DefinitionInfo definitionInfo = DefinitionInfo.getDefinitionInfo(preloading.mixRoomVideoInfo.definition);
                                // The list is also skipped when the string cannot be parsed into a
                                // definitionList or the button has no text.
                                if (definitionInfo != null && definitionInfo.definitionList != null && mTvDefinition.getText() != null) {
                                    if (mixControlBarBtnDefinitionExt == null) {
                                        mixControlBarBtnDefinitionExt = new MixControlBarBtnDefinitionExt();
                                    }

                                    // The button's current text is passed in, along with the
                                    // parsed list, the activity and the bar's root view.
                                    mixControlBarBtnDefinitionExt.addDefinitionList(controllerProvider.getActivity(), mRootView, (ArrayList) definitionInfo.definitionList, mTvDefinition.getText().toString());
                                    // The selection callback is replaced on every click, so only
                                    // the latest one receives the chosen definition.
                                    mixControlBarBtnDefinitionExt.setDefinitionCallBack(new MixControlBarBtnDefinitionExt.Companion.DefinitionCallBack() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void selectedDefinition(String definitionType) {
                                            if (PatchProxy.proxy(new Object[]{definitionType}, this, changeQuickRedirect, false, 39860, new Class[]{String.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            ComponentLogger.log("MixControlBarBtnDefinitionExt", " serviceImpl selectedDefinition " +
                                                    "definitionType  " + definitionType);

                                            ITeacherAvatarComponentService teacherStreamService = ComponentServiceLocator.getInstance()
                                                    .getService(ITeacherAvatarComponentService.class);
                                            // Both stream services are notified when present: the
                                            // avatar service without arguments, the mix stream
                                            // service with the chosen definition type.
                                            if (teacherStreamService != null) {
                                                teacherStreamService.switchTeacherStreamDefinition();
                                            }
                                            IMixTeacherStreamService mixTeacherStreamService = ComponentServiceLocator.getInstance()
                                                    .getService(IMixTeacherStreamService.class);
                                            if (mixTeacherStreamService != null) {
                                                mixTeacherStreamService.switchDefinition(definitionType);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                // Called last, so the configure sees the layout after the visibility above has
                // been applied and can adjust it further.
                diffConfigure.onLayoutInflated(rootView);
            }

            // The configure may supply its own timer manager; a null result falls back to the
            // bar's default.
            @Override
            public AbsLiveTimerManager configLiveTimeManager() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39857, new Class[0], AbsLiveTimerManager.class);
                if (patchResult.isSupported) {
                    return (AbsLiveTimerManager) patchResult.result;
                }
                AbsLiveTimerManager result = diffConfigure.configLiveTimeManager(this);
                if (result == null) {
                    return super.configLiveTimeManager();
                }
                return result;
            }

            @Override
            public int getLayout() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39858, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // The layout resource always comes from the configure, so each subclass's
                // configure chooses which views exist.
                return diffConfigure.getLayout();
            }

            @Override
            public MediaTimeHandler configAutoDelayHideControlBarDelegate() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39856, new Class[0], MediaTimeHandler.class);
                if (result.isSupported) {
                    return (MediaTimeHandler) result.result;
                }
                // Unlike the timer manager there is no fallback here; whatever the configure
                // returns, null included, is used.
                return diffConfigure.configAutoDelayHideControlBarDelegate(this);
            }
        };


    }

    /**
     * Forwards both the clickable flag and the reason to the bar's fast-mode handling.
     */
    @Override
    public void setFastModeBtnClickable(boolean clickable, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), reason}, this,
                changeQuickRedirect, false, 39827, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        plugin.setFastModeBtnUnableToast(clickable, reason);
    }

    /**
     * Forwards to the bar, which decides how a non-clickable full-screen button reacts using the
     * given reason.
     */
    @Override
    public void setFullScreenBtnClickable(boolean clickable, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), reason}, this,
                changeQuickRedirect, false, 39828, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        plugin.setFullScreenBtnClickable(clickable, reason);
    }

    /**
     * Leaves full screen through the bar and records whether it had to, so
     * beforeForceLastIsFullScreen can later tell if full screen was active before the forced exit.
     */
    @Override
    public void forceNoneFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39829, new Class[0], Void.TYPE).isSupported)
            return;
        ILivingRoomComponentAnimExecutorDispatchComponentService fullService = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        // Anything other than normal screen status counts as full screen here: the flag becomes
        // true and the bar's fullScreen() action runs.
        if (!fullService.isInNormalScreenStatus()) {
            beforeForceLastIsFullScreen = true;
            plugin.fullScreen();
        } else {
            beforeForceLastIsFullScreen = false;
        }
    }

    @Override
    public void switchControllerBarVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toggles the bar between shown and hidden; does nothing before the bar exists.
        if (plugin != null) {
            plugin.changeControlBarStatus();
        }
    }

    @Override
    public void forceControllerBarVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 39831, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (plugin != null) {
            plugin.changeControlBarStatus(visibility);
        }
    }

    @Override
    public void updateDefinitionSummary(CharSequence definitionSummary) {
        if (PatchProxy.proxy(new Object[]{definitionSummary}, this, changeQuickRedirect, false, 39832, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.updateDefinitionSummary(definitionSummary);
        }
    }

    /**
     * False when there is no bar; otherwise the bar's own answer.
     */
    @Override
    public boolean isDefinitionViewVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39833, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return plugin != null && plugin.isDefinitionViewVisible();
    }

    /**
     * Returns the bar created in init(), which is never reassigned.
     */
    @Override
    public LiveControlBar providerPlugin() {
        return plugin;
    }

    @Override
    public void closeClassIntroDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.closeClassIntroDialog();
        }
    }

    /**
     * False when there is no bar; otherwise whether the bar is in teacher-only chat mode.
     */
    @Override
    public boolean isOnlyShowTeacherChat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39835, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return plugin != null && plugin.isShowTeacherChatOnly();
    }

    /**
     * Tears down every running interaction: hides all H5 panels, signals the view model, then
     * closes the AI detect hand, both video interact services, the little star service, started
     * PiP interactions and video recording. Each service step is skipped when the locator does not
     * return that service, so the call works whatever subset of services the room registered.
     */
    @Override
    public void forceFinishAllInteracts(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 39836, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is shown only when an H5 controller exists to hide.
        H5PluginController h5Controller = H5MessageManager.getInstance()
                .getH5Controller();
        if (h5Controller != null) {
            h5Controller.hideAll();
            ToastUtil2.showToast((CharSequence) "已尝试结束");
        }

        // A fresh timestamp is set on finishInteractLiveData; setValue needs the main thread, and
        // any exception there is swallowed so the remaining services are still closed.
        try {
            LivingRoomViewModel viewModel = LivingRoomViewModel.get((LiveBaseActivity) controllerProvider.getActivity());
            viewModel.finishInteractLiveData.setValue(System.currentTimeMillis());
        } catch (Exception e) {
        }

        // Forces the AI detect service out of its hand state.
        IAiDetectComponentService iAiDetectComponentService = ComponentServiceLocator.getInstance()
                .getService(IAiDetectComponentService.class);
        if (iAiDetectComponentService != null) {
            iAiDetectComponentService.forceQuitHand();
        }
        IVideoInteractComponentService iVideoInteractComponentService = ComponentServiceLocator.getInstance()
                .getService(IVideoInteractComponentService.class);
        if (iVideoInteractComponentService != null) {
            iVideoInteractComponentService.close(reason, null);
        }
        IVideoInteract2ComponentService iVideoInteract2ComponentService = ComponentServiceLocator.getInstance()
                .getService(IVideoInteract2ComponentService.class);
        if (iVideoInteract2ComponentService != null) {
            iVideoInteract2ComponentService.close(reason, null);
        }
        ILittleStarComponentService littleStarService = ComponentServiceLocator.getInstance().getService(ILittleStarComponentService.class);
        if (littleStarService != null) {
            littleStarService.close();
        }
        // Logs the forced finish with whether_playback set to 0.
        EventLogger.log(MvpStat.YK_N294_95_2,
                new String[]{"whether_playback", String.valueOf(0)});


        // Clears interactions the PiP service has already started, logging a fixed message first.
        IMixPipInteractService pipInteractService = ComponentServiceLocator.getInstance().getService(IMixPipInteractService.class);
        if (pipInteractService != null) {
            PictureInPictureComponentService.L.e("manager", "互动题弹窗，清除已经开始的互动");
            pipInteractService.clearStartedInteract();
        }

        // Stops any video recording, passing 0L.
        IVideoRecordService recordService = ComponentServiceLocator.getInstance().getService(IVideoRecordService.class);
        if (recordService != null) {
            recordService.killRecord(0L);
        }

    }

    /**
     * Entry point from the bar's forceCloseInteract; it always passes the same fixed reason
     * string.
     */
    private void forceFinishAllInteracts_() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        forceFinishAllInteracts("帮助中心强制关闭互动");
    }

    /**
     * Runs the base teardown first, then unregisters the score listener and, if the activity is
     * still alive, removes the full-screen observer.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 39838, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Without this removal the user status manager would keep calling into this service and
        // its bar after destruction.
        if (userStatusManager != null && mUserScoreChangeListener != null) {
            userStatusManager.removeUserScoreListener(mUserScoreChangeListener);
        }

        // The observer is removed from the view model of the activity found from the provider's
        // activity; a destroyed activity is skipped, since lifecycle-bound LiveData observers are
        // dropped on destroy anyway.
        if (controllerProvider != null && fullScreenObserver != null) {
            FragmentActivity fatherActivity = (FragmentActivity) ActivityUtils.findActivity(controllerProvider.getActivity());
            if (!ActivityUtils.isDestroyed(fatherActivity)) {
                LivingRoomViewModel viewModel = LivingRoomViewModel.get(fatherActivity);
                viewModel.fullScreenLiveData.removeObserver(fullScreenObserver);
            }
        }
    }

    /**
     * Restarts playback for the room: signals the view model, reloads the player, shows the avatar
     * loading cover, restarts play control, optionally re-requests lesson status, resets capture
     * and briefly toggles the user's mute-audio state.
     */
    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39839, new Class[0], Void.TYPE).isSupported)
            return;
        // When the room config status for IS_BANXUE is 1 and that service is registered, refresh
        // is refused before class start time or after play has ended; if the service is missing,
        // refresh goes ahead.
        if (RoomCacheUtil.getStatus(courseId, lessonId, RoomConfigKey.IS_BANXUE) == 1) {
            IBanxueClassUnStartComponentService classUnStartComponentService = ComponentServiceLocator
                    .getInstance().getService(IBanxueClassUnStartComponentService.class);
            if (classUnStartComponentService != null) {
                if (!classUnStartComponentService.isClassStartTime() || classUnStartComponentService.isPlayEnded()) {
                    return;
                }
            }
        }
        // The activity is cast the same way as in init(); its view model receives a new timestamp
        // so each refresh is a distinct value.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getActivity();
        LivingRoomViewModel viewModel = LivingRoomViewModel.get(activity);
        viewModel.refreshLiveData.setValue(System.currentTimeMillis());
        EventLogger.log(MvpStat.YK_N294_94_2, new String[]{"whether_playback", String.valueOf(0)});


        // The tip is shown only when there is a player to reload.
        if (videoPlayerPresenter != null) {
            ToastUtil2.showTip("刷新中");
            videoPlayerPresenter.reload();
        }
        ITeacherAvatarComponentService teacherAvatarComponentService = ComponentServiceLocator.getInstance()
                .getService(ITeacherAvatarComponentService.class);
        // Only the MainPlayerComponentServiceImpl implementation gets the loading cover; other
        // avatar services are left untouched.
        if (teacherAvatarComponentService != null && teacherAvatarComponentService instanceof MainPlayerComponentServiceImpl) {
            ((MainPlayerComponentServiceImpl) teacherAvatarComponentService).setViewCoverLoading();
        }
        IPlayControllerComponentService playControllerComponentService = ComponentServiceLocator.getInstance()
                .getService(IPlayControllerComponentService.class);
        if (playControllerComponentService != null) {
            playControllerComponentService.startPlay();
        }
        // Passes the activity in a WeakReference so the status request does not hold it strongly.
        if (isNeedStatusLoop()) {
            LessonStatusChecker.requestStatus(new WeakReference<>(activity));
        }
        // Only the container capture implementation is reset.
        ICaptureComponentService captureService = ComponentServiceLocator.getInstance().getService(ICaptureComponentService.class);
        if (captureService != null && captureService instanceof ContainerCaptureComponentServiceImpl) {
            ((ContainerCaptureComponentServiceImpl) captureService).resetCapture();
        }


        // Sets the mute-audio status to 0 and pushes it without the final flag, then sets it back
        // to 1 after 300 ms on the main looper.
        if (userStatusManager != null && userStatusManager.getUserMuteAudioBean() != null) {
            userStatusManager.getUserMuteAudioBean().setStatus(0);
            userStatusManager.updateAudioState(userStatusManager.getUserMuteAudioBean(), false);
            // The delayed task re-reads the bean and returns if it has become null in the
            // meantime.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39862, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (userStatusManager.getUserMuteAudioBean() == null) {
                        return;
                    }
                    userStatusManager.getUserMuteAudioBean().setStatus(1);
                    userStatusManager.updateAudioState(userStatusManager.getUserMuteAudioBean(), false);
                }
            }, 300);
        }
    }

    /**
     * Forwards the operating flag straight to the bar.
     */
    @Override
    public void setIsOperating(boolean isOperating) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOperating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 39840, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        plugin.setIsOperating(isOperating);
    }
}
