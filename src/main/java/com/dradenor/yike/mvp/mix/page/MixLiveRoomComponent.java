/*
 * Builds the mixed-class live room as a view and fills it with component services, each registered
 * in the shared ComponentServiceManager through its install() call. onRequestLayout creates
 * containerService, and nearly every install helper reads its container getters, skipping a
 * service when its container is null; so containerService must exist before
 * onRequestInstallService runs. onRequestInstallService loads the cached room init data into
 * initroom, installs the must-have services, then the basic installer, and, outside offline mode,
 * the optional plugins and a LiveData observer. It then starts playback unless a banxue countdown
 * is pending, and finally installs the lottie service. initroom and mToastView are shared across
 * the helpers, and the observer added in initListener is removed in onDetachedFromWindow.
 */
package com.dradenor.yike.mvp.mix.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.util.IntelligentConcernUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomCacheUtil;
import com.baidu.homework.livecommon.baseroom.util.RoomConfigKey;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.syronix.ai.AISDKStrategeManager;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.aidetect.service.MixAiDetectComponentServiceImpl;
import com.dradenor.yike.mvp.container.MixContainerComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.score.service.ScoreComponentServiceImpl;
import com.dradenor.yike.mvp.hx.teacher.service.MainPlayerComponentServiceImpl;
import com.dradenor.yike.mvp.mix.MixBasicComponentServiceInstaller;
import com.dradenor.yike.mvp.mix.grouptitle.MixGroupTitleComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.assist.AssistOnlineComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.chat2.MixChat2ComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.chat2.MixChat2ScreenComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.chat2.func.MixChat2BtnComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.chat2.playback.PlaybackChatServiceImpl;
import com.dradenor.yike.mvp.mix.service.chat2.playback.data.MsgHandle;
import com.dradenor.yike.mvp.mix.service.func.MixFuncComponentService;
import com.dradenor.yike.mvp.mix.service.func.privatechat.PrivateChatComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.group.MixStudentsComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.half.chat.MixChatHalfBtnComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.lianmai.MixVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.littlestar.MixLittleStarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.lottie.MixLottieComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.own.MixOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.pk.audio.MixPkServiceImpl;
import com.dradenor.yike.mvp.mix.service.teacher.MixCourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherAvatarComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.teacher.MixTeacherStreamService;
import com.dradenor.yike.mvp.mix.service.title2.MixGroupTitle2ComponentServiceImpl;
import com.dradenor.yike.mvp.mix.service.title3.MixGroupTitle3ComponentServiceImpl;
import com.dradenor.yike.mvp.page.AbsLiveRoomComponentScaffold;
import com.dradenor.yike.mvp.plugin.audiomic.AudioMicService;
import com.dradenor.yike.mvp.plugin.box.BoxComponentService;
import com.dradenor.yike.mvp.plugin.flowerrecord.FlowerRecordComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.player.AvatarPlayerComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.input.QuestionPickUpInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IntelligentConcernServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.MixFloatingButtonComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.MixSplitResLoadComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.tutor.TutorComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.tutor.chat.TutorChatComponentService;
import com.dradenor.yike.mvp.plugin.videorecord.VideoRecordService;
import com.dradenor.yike.mvp.record.service.anim.RcdComponentAnimServiceImpl;
import com.dradenor.yike.mvp.record.service.group.RcdGroupStudentComponentServiceImpl;
import com.dradenor.yike.mvp.record.service.score.RcdScoreComponentServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

//混合课组件
public class MixLiveRoomComponent extends AbsLiveRoomComponentScaffold {
    /**
     * Log tag, also passed to the Logger2 instance below.
     */
    public static final String TAG = "MixComponent";
    private Logger2 log = new Logger2(TAG, true);
    /**
     * Init-room data for this course and lesson, read from InitRoomCache in
     * onRequestInstallService. initTeacherStream and initChat2Service follow its
     * studentTplConf.styleConfigDTO chain without null checks, so it must be set before
     * installMustService runs.
     */
    private TeachingInitroom initroom;


    /**
     * Holder of the layout containers, created in onRequestLayout. The install helpers dereference
     * it directly, so any of them called before onRequestLayout would throw a
     * NullPointerException.
     */
    private ClassRoomContainerServiceImpl containerService;//容器服务
    /**
     * Toast view shared by the function, intelligent-concern and private-chat services.
     * initToastView creates it lazily at most once. It stays null in audit mode (roomMode == 1) or
     * when there is no course container, and then those services receive null.
     */
    private IntelligentConcernToastView mToastView;

    /**
     * Private, so instances are made only through install(), which also attaches them to a parent.
     */
    private MixLiveRoomComponent(final Context context, final MvpVideoPlayerPresenter mVideoPresenter,
                                 final UserStatusManager mUserStatusManager, final MvpData mMvpData) {
        super(context, mVideoPresenter, mUserStatusManager, mMvpData);
    }


    /**
     * Creates the component with the container's context and adds it as a child of that container.
     * The caller keeps no reference to the new view.
     */
    public static void install(final ViewGroup container, final MvpVideoPlayerPresenter mVideoPresenter,
                               final UserStatusManager mUserStatusManager, final MvpData mMvpData) {
        container.addView(new MixLiveRoomComponent(container.getContext(), mVideoPresenter, mUserStatusManager, mMvpData));
    }

    @Override
    public void onRequestLayout(final Context context) {
        super.onRequestLayout(context);
        // The result of install() is cast back to ClassRoomContainerServiceImpl so that the
        // container getters used by every install helper can be reached.
        containerService = (ClassRoomContainerServiceImpl) new ClassRoomContainerServiceImpl(ComponentServiceManager.getInstance(), courseId, lessonId, this, "").install();
    }

    @Override
    public void requestBindComponent() {
        super.requestBindComponent();
    }

    @Override
    public void onRequestInstallService() {
        // The base class installs its own services first, then this class adds the mixed-class
        // ones below.
        super.onRequestInstallService();

        //组件初始化参数缓存
        initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);

        //安装基础服务
        installMustService();
        // Runs after installMustService, so the teacher stream, PPT and avatar services are
        // already registered when the basic installer runs. Course and lesson ids come from
        // mvpData rather than from the inherited fields.
        MixBasicComponentServiceInstaller component = new MixBasicComponentServiceInstaller(this, mVideoPresenter, userStatusManager, mvpData,
                mvpData.courseId, mvpData.lessonId);
        component.install();
        //离线缓存模式下不安装以下服务
        if (!OfflineCacheManager.Companion.getInstance().isOfflineMode()) {

            //安装打分服务
            initScoreService();
            //初始化助教老师服务
            initAssitTeacher();
            //初始化AI插件服务
            initAiPlugin();
            //智能关注插件
            initIntelligentConcerPlugin();
            //视频连麦
            initVideoMicPlugin();
            //安装宝箱服务
            installBoxPlugin();
            //初始化功能类服务
            initFuncService();
            // The little-star service has no container check and is mounted on mFlLeftLayout from
            // the base class. It also receives mvpData.liveType.
            initLitterStarService();


            //初始化群聊2服务
            initChat2Service();
            // Title 2 and title 3 are installed independently, each only if its own container
            // exists.
            initGroupTitle2Service();
            // Audio mic is installed only when a course container exists, like the PK,
            // video-record and flower-record services around it.
            initAudioMicService();
            //设置录课功能
            initVideoRecordService();
            //设置小红花录制
            initFlowerRecordService();
            //设置PK业务
            initPkService();

            //安装相关监听器
            initListener();
        }

        // Defaults to 0, so if the preloading lookup below fails, the check falls through and
        // playback starts.
        int delaySecond = 0;
        try {
            // Any exception here, including a null mixRoomVideoInfo, is caught and printed, and
            // delaySecond keeps its last value.
            TeachingPreloading preloadingInfo = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
            delaySecond = preloadingInfo.mixRoomVideoInfo.banxueCountDown;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: IS_BANXUE 1 with a countdown of 30 skips playback. IS_BANXUE 1 with a countdown
        // of 0, or IS_BANXUE 0 with any countdown, starts playback.
        int banxueMode = RoomCacheUtil.getStatus(courseId, lessonId, RoomConfigKey.IS_BANXUE);
        if (banxueMode == 1 && delaySecond > 0) {
            Log.i("banxue", "是伴学并且当前没到上课时间,这个时候不播放视频");
        } else {
            // If no play controller service was registered by the installs above, nothing is
            // started.
            IPlayControllerComponentService playControllerComponentService = ComponentServiceManager.getInstance().getService(IPlayControllerComponentService.class);
            if (playControllerComponentService != null) {
                playControllerComponentService.startPlay();
            }
        }

        // Installed last, in both online and offline modes.
        new MixLottieComponentServiceImpl(ComponentServiceManager.getInstance()).install();
    }

    //初始化直播间监听
    private void initListener() {
        // Casts the context to FragmentActivity for the view model and to LifecycleOwner for the
        // observer scope, so the host must be both. recordO is inherited, and the same instance is
        // removed in onDetachedFromWindow.
        LivingRoomViewModel.get(((FragmentActivity) getContext())).recordLiveData.observe(((LifecycleOwner) getContext()), recordO);
    }

    /**
     * 初始化PK服务
     */
    private void initPkService() {
        // PK needs the course container. It is installed only when that container exists and is
        // bound to it.
        if (containerService.getCourseContainer() != null) {
            MixPkServiceImpl pkService = new MixPkServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getCourseContainer(), userStatusManager, courseId, lessonId);
            pkService.install();
        }
    }


    private void initAudioMicService() {

        // Only the course container is checked. The interact container is passed as the getter
        // returns it.
        if (containerService.getCourseContainer() != null) {
            AudioMicService videoRecordService = new AudioMicService(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getInteractContainer(), containerService.getCourseContainer(), userStatusManager, courseId, lessonId);
            videoRecordService.install();
        }
    }

    private void initVideoRecordService() {

        // Installed only when a course container exists. The service receives this component
        // instead of a container.
        if (containerService.getCourseContainer() != null) {
            VideoRecordService videoRecordService = new VideoRecordService(ComponentServiceManager.getInstance(), mVideoPresenter, this, courseId, lessonId);
            videoRecordService.install();
        }
    }

    private void initFlowerRecordService() {

        // Gated on the course container, though only ids and the presenter are passed in.
        if (containerService.getCourseContainer() != null) {
            FlowerRecordComponentServiceImpl flowerRecordComponentService = new FlowerRecordComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, courseId, lessonId);
            flowerRecordComponentService.install();
        }
    }

    /**
     * 初始化分组标题2、3服务
     */
    private void initGroupTitle2Service() {

        if (containerService.getGroupTitle2Container() != null) {
            MixGroupTitle2ComponentServiceImpl service = new MixGroupTitle2ComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getGroupTitle2Container(), userStatusManager, courseId, lessonId);
            service.install();
        }

        if (containerService.getGroupTitle3Container() != null) {
            MixGroupTitle3ComponentServiceImpl mixGroupTitle3ComponentService =
                    new MixGroupTitle3ComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getGroupTitle3Container(), userStatusManager, courseId, lessonId);
            mixGroupTitle3ComponentService.install();
        }
    }

    /**
     * 初始化群聊2服务
     */
    private void initChat2Service() {
        // Recorded once so that the chat-screen choice below knows whether the chat button service
        // was set up.
        boolean isChat2BtnExist = containerService.getChat2BtnContainer() != null;
        if (containerService.getChat2BtnContainer() != null) {
            // The button service gets both the button container and the chat container. The chat
            // container may be null here, because it is checked only afterwards.
            MixChat2BtnComponentServiceImpl service = new MixChat2BtnComponentServiceImpl(ComponentServiceManager.getInstance(),
                    containerService.getChat2BtnContainer(),
                    containerService.getChat2Container(), userStatusManager, courseId, lessonId);
            service.install();
        }
        if (containerService.getChat2Container() != null) {
            // The hotword is on only when hotwordDTO is non-null and isNewHotWord == 1. A missing
            // hotwordDTO counts as off.
            boolean hotWordIsOpen = initroom.studentTplConf.styleConfigDTO.hotwordDTO != null && initroom.studentTplConf.styleConfigDTO.hotwordDTO.isNewHotWord == 1;//热词开关
            // Example: button container present and isNewHotWord 1 installs the screen variant. A
            // missing button container or an isNewHotWord of 0 installs the plain MixChat2
            // service.
            if (isChat2BtnExist && hotWordIsOpen) {
                MixChat2ScreenComponentServiceImpl service = new MixChat2ScreenComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getChat2Container(),
                        userStatusManager, courseId, lessonId);
                service.install();
            } else {
                MixChat2ComponentServiceImpl service = new MixChat2ComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getChat2Container(),
                        userStatusManager, courseId, lessonId);
                service.install();
            }
            // Read from InitCache, a different cache from initroom, for the switch config and the
            // live room id.
            TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);

            //回放聊天室
            if (MsgHandle.INSTANCE.isPlaybackChat(init.switchConfig)) {
                // The playback chat service is installed in addition to whichever chat service was
                // chosen above, not in place of it.
                new PlaybackChatServiceImpl(ComponentServiceManager.getInstance(), courseId, lessonId, init.roomInfo.liveRoomId, userStatusManager).install();
            }
        }
    }

    private void initLitterStarService() {

        //小星星组件
        MixLittleStarComponentServiceImpl littleStarComponentService = new MixLittleStarComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, mFlLeftLayout, userStatusManager, courseId, lessonId, mvpData.liveType);
        littleStarComponentService.install();

    }

    /**
     * 初始化功能类服务
     */
    private void initFuncService() {

        // Everything here depends on the chat-button container. By this point
        // initIntelligentConcerPlugin has already run initToastView, so the call below usually
        // finds mToastView set and does nothing.
        if (containerService.getChatBtnContainer() != null) {
            initToastView();

            // Having a title 3 container selects the half-screen chat button, which takes no toast
            // view or course container. Otherwise the full function service is installed with both
            // containers, the toast view and mvpData.
            boolean hasTitle3 = containerService.getGroupTitle3Container() != null;
            if (hasTitle3) {
                MixChatHalfBtnComponentServiceImpl service = new MixChatHalfBtnComponentServiceImpl(ComponentServiceManager.getInstance(),
                        containerService.getChatBtnContainer(),
                        userStatusManager,
                        courseId,
                        lessonId);
                service.install();
            } else {
                MixFuncComponentService service = new MixFuncComponentService(ComponentServiceManager.getInstance(),
                        containerService.getCourseContainer(),
                        containerService.getChatBtnContainer(),
                        mToastView,
                        userStatusManager,
                        courseId,
                        lessonId
                        , mvpData);
                service.install();
            }


        }
    }

    private void initScoreService() {
        //录课打分服务
        RcdScoreComponentServiceImpl rcdScoreComponentService = new RcdScoreComponentServiceImpl(ComponentServiceManager.getInstance(), userStatusManager, courseId, lessonId);
        rcdScoreComponentService.install();
        ScoreComponentServiceImpl service = new ScoreComponentServiceImpl(ComponentServiceManager.getInstance(), userStatusManager, courseId, lessonId);
        service.install();


    }

    private void initCopyRight() {
        FrameLayout courseContainer = containerService.getCourseContainer();
        if (courseContainer != null) {
            ImageView imageView = new ImageView(ComponentServiceManager.getInstance().getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DeviceUtil.dipToPx(20.0F);
            layoutParams.rightMargin = DeviceUtil.dipToPx(20.0F);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            imageView.setImageResource(R.drawable.cp_half_hx_play_back);
            courseContainer.addView(imageView, layoutParams);

        }
    }

    //宝箱插件
    private void installBoxPlugin() {
        // Installed whenever the device is online, with no container requirement.
        BoxComponentService boxComponentService = new BoxComponentService(ComponentServiceManager.getInstance(), courseId, lessonId);
        boxComponentService.install();

    }

    //助教老师
    private void initAssitTeacher() {
        // The three tutor-related services are independent. Each is installed only if its own
        // container exists, and the chat dialog also gets the course container.
        if (containerService.getAssistTeacherContainer() != null) {
            //助教老师服务
            TutorComponentServiceImpl service = new TutorComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getAssistTeacherContainer(), courseId, lessonId);
            service.install();
        }
        if (containerService.getChatListContainer() != null) {
            //助教老师对话框
            TutorChatComponentService service = new TutorChatComponentService(ComponentServiceManager.getInstance(), containerService.getCourseContainer(), containerService.getChatListContainer(), userStatusManager, courseId, lessonId);
            service.install();
        }

        if (containerService.getAssistTeacherOnlineContainer() != null) {
            AssistOnlineComponentServiceImpl service = new AssistOnlineComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getAssistTeacherOnlineContainer(), courseId, lessonId);
            service.install();
        }
    }

    //安装基础必选服务
    private void installMustService() {

        // Picture-in-picture is installed first and unconditionally, before the teacher stream
        // that initTeacherStream sets up.
        new PictureInPictureComponentService(ComponentServiceManager.getInstance(), userStatusManager, courseId, lessonId).install();//画中画服务
        initTeacherStream();
        //ppt 组件
        if (containerService.getPptContainer() != null) {
            // An anonymous subclass supplies the PPT corner radius from the shared
            // RcdInClassSizeUtils size config instead of the service's default.
            new MixContainerComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getPptContainer(), userStatusManager, courseId, lessonId) {
                @Override
                public int pptRadius() {
                    return RcdInClassSizeUtils.getInstance().getPPtSize().corner;
                }
            }.install();
        }
        //问题pickup
        if (containerService.getVideoComponentContainer() != null) {
            // Gated on the video component container but mounted on the course container. The
            // manager's context is cast to LiveBaseActivity, so it must be one.
            MixFloatingButtonComponentServiceImpl service = new MixFloatingButtonComponentServiceImpl(ComponentServiceManager.getInstance(),
                    new QuestionPickUpInfo((LiveBaseActivity) ComponentServiceManager.getInstance().getContext(), lessonId, courseId, PluginType.LIVE_LESSON),
                    containerService.getCourseContainer());
            service.install();

        }

        // The split resource loader needs both the per-lesson split config to return true and a
        // video component container.
        if (DownloadResourceUtil.getResourceSplitConfig(lessonId)) {
            if (containerService.getVideoComponentContainer() != null) {
                MixSplitResLoadComponentServiceImpl mixSplitResLoadComponentService =
                        new MixSplitResLoadComponentServiceImpl(ComponentServiceManager.getInstance(),
                                containerService.getVideoComponentContainer(),
                                courseId, lessonId);
                mixSplitResLoadComponentService.install();
            }
        }

        // The mixed students list and the recorded-lesson group students list are installed
        // independently, each from its own container.
        if (containerService.getOtherStudentsMixContainer() != null) {
            //其他同学信息
            MixStudentsComponentServiceImpl studentsComponentService = new MixStudentsComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getOtherStudentsMixContainer(), userStatusManager, courseId, lessonId);
            studentsComponentService.install();
        }

        if (containerService.getOtherStudentsContainer() != null) {
            RcdGroupStudentComponentServiceImpl rcdGroupStudentComponentService = new RcdGroupStudentComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getOtherStudentsContainer(), userStatusManager);
            rcdGroupStudentComponentService.install();
        }

        //group title
        if (containerService.getGroupTitleContainer() != null) {
            MixGroupTitleComponentServiceImpl service = new MixGroupTitleComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getGroupTitleContainer(), userStatusManager, courseId, lessonId);
            service.install();
        }
        //个人头像服务
        if (containerService.getMyAvatarContainer() != null) {
            // The owner avatar service gets the video presenter as well as its container.
            MixOwnerComponentServiceImpl ownerComponentService = new MixOwnerComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getMyAvatarContainer(), userStatusManager, courseId, lessonId);
            ownerComponentService.install();
        }

        //录课动画服务
        if (containerService.getCourseContainer() != null) {
            // Receives the course and PPT containers, the left layout and this component. build()
            // is called before install() on the returned object.
            RcdComponentAnimServiceImpl rcdComponentAnimService = new RcdComponentAnimServiceImpl(ComponentServiceManager.getInstance(), containerService.getCourseContainer(),
                    containerService.getPptContainer(), mFlLeftLayout, this);
            rcdComponentAnimService.build().install();
        }

        //初始化当前直播间状态
        userStatusManager.updateLessonStatus(userStatusManager.liveStatus);
    }

    //老师流初始化，按老师流配置类型选择
    private void initTeacherStream() {
        // A stream config type of 1 selects separate players for the course area and the avatar
        // area. Any other value uses the mixed stream. For example, type 0 installs
        // MixTeacherStreamService unconditionally plus the optional course-area and avatar-area
        // views.
        if (initroom.studentTplConf.styleConfigDTO.teacherStreamconf.type == 1) {
            if (containerService.getVideoComponentContainer() != null) {//课程区老师流
                MainPlayerComponentServiceImpl mainPlayerComponentService = new MainPlayerComponentServiceImpl(ComponentServiceManager.getInstance(), containerService.getVideoComponentContainer(), courseId, lessonId);
                mainPlayerComponentService.install();
            }
            if (containerService.getTeacherAvatarContainer() != null) {//头像区老师流
                AvatarPlayerComponentService avatarPlayerComponentService = new AvatarPlayerComponentService(ComponentServiceManager.getInstance(), containerService.getTeacherAvatarContainer(), userStatusManager, courseId, lessonId);
                avatarPlayerComponentService.install();
            }
        } else {//混合流
            MixTeacherStreamService mixTeacherStreamService = new MixTeacherStreamService(ComponentServiceManager.getInstance(), userStatusManager, mVideoPresenter, courseId, lessonId);
            mixTeacherStreamService.install();
            if (containerService.getVideoComponentContainer() != null) {//混合，课程区老师流
                MixCourseAreaStreamService mixCourseAreaStreamService = new MixCourseAreaStreamService(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getVideoComponentContainer(), userStatusManager, courseId, lessonId);
                mixCourseAreaStreamService.install();
            }
            if (containerService.getTeacherAvatarContainer() != null) {//混合，头像区老师流
                MixTeacherAvatarComponentServiceImpl mixTeacherAvatarComponent = new MixTeacherAvatarComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getTeacherAvatarContainer(), userStatusManager, courseId, lessonId);
                mixTeacherAvatarComponent.install();
            }
        }
    }


    //智能关注
    private void initIntelligentConcerPlugin() {
        // The local copy shadows the field of the same name and reads the same object.
        MvpData mvpData = this.mvpData;
        // The toast view is created before the switch checks, so it exists for the function and
        // private-chat services even when intelligent concern is off.
        initToastView();
        // All three must hold: the switch equals 1, the rule string is non-empty, and
        // IntelligentConcernUtil enables it for this course and lesson.
        if (mvpData.intelligentAttentionSwitch == 1 && !TextUtils.isEmpty(mvpData.intelligentAttention)
                && IntelligentConcernUtil.isEnabled(courseId, lessonId)) {
            //智能关注开关打开&&规则url有值&&UI配置
            if (mvpData.roomMode == 1) {
                MvpMainActivity.L.e("initIntelligentConcernPlugin", "旁听直播间智能关注");
                return;
            }
            MvpMainActivity.L.e("intelligentConcern", "开启智能关注功能");
            IntelligentConcernServiceImpl service = new IntelligentConcernServiceImpl(ComponentServiceManager.getInstance(), mToastView, AISDKStrategeManager.getVersion(), courseId, lessonId);
            service.install();
        } else {
            MvpMainActivity.L.e("intelligentConcern", "智能关注开关未打开或规则url为空 要支持私聊");
            // Private chat is added only when there is no chat-list container, which is also the
            // case where the tutor chat dialog was not installed.
            if (containerService.getChatListContainer() == null) {//私聊
                PrivateChatComponentServiceImpl privateChatComponentService = new PrivateChatComponentServiceImpl(ComponentServiceManager.getInstance(), mToastView, courseId, lessonId);
                privateChatComponentService.install();
            }
        }
    }

    private void initVideoMicPlugin() {
        // Returns early in offline mode, so nothing is installed even if this is reached outside
        // the online-only block.
        if (OfflineCacheManager.Companion.getInstance().isOfflineMode()) {
            return;
        }
        //视频连麦插件
        if (containerService.getCourseContainer() != null) {
            MixVideoInteractComponentServiceImpl interactComponentService = new MixVideoInteractComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, containerService.getCourseContainer(), userStatusManager, courseId, lessonId);
            interactComponentService.install();
        }
    }

    //toast 初始化
    private void initToastView() {
        // Audit rooms never get a toast view, so mToastView stays null for every service that
        // receives it.
        if (mvpData.roomMode == 1) {
            MvpMainActivity.L.e("initToastView", "旁听直播间不支持此消息类型");
            return;
        }
        // The null check keeps a single instance, even though both initIntelligentConcerPlugin and
        // initFuncService call this method.
        if (containerService.getCourseContainer() != null && mToastView == null) {
            mToastView = new IntelligentConcernToastView(containerService.getCourseContainer());
            mToastView.lessonId = lessonId;
        }
    }

    //AI插件
    private void initAiPlugin() {

        // AI detection is installed only when the AI switch in mvpData equals 1.
        if (mvpData.AIDistinguishSwitch == 1) {
            MixAiDetectComponentServiceImpl aiDetectComponentService = new MixAiDetectComponentServiceImpl(ComponentServiceManager.getInstance(), mVideoPresenter, courseId, lessonId);
            aiDetectComponentService.install();
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A failed cast or view model lookup is caught and printed, so detaching still completes
        // after the base class has run.
        try {
            LivingRoomViewModel.get(((FragmentActivity) getContext())).recordLiveData.removeObserver(recordO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
