/*
 * Shows the teacher's video stream in the courseware area by finding or creating a
 * TeacherAvatarComponent in the given container and placing a half-size teacher avatar view inside
 * it. Stream events from the teacher stream service and from the video player presenter are routed
 * into that avatar view. The service also toggles courseware visibility on lesson status changes,
 * switches the control bar on taps, and detaches or reattaches the component around
 * picture-in-picture. The constructor builds the view in init before initListener hands it to the
 * listeners. onDestroy unregisters listeners, removes the views and nulls parent, which turns the
 * click and PiP reattach paths into no-ops.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.ImageLoader;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.data.UserStatusManager.UserStatusChangeListener;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.syronix.player.stream.status.StreamStatus;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.component.HalfTeacherVideoAvatarView;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.net.service.INetCheckerComponentService;
import com.dradenor.yike.mvp.plugin.net.service.NetCheckerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureUtil;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 课件区流服务
 */
public class MixCourseAreaStreamService extends AbsComponentService implements ICourseAreaStreamService {
    private static final String TAG = "MixCourseAreaStreamService";
    /**
     * Negated hash of the class name, so every instance of this class shares the same key. It
     * registers the presenter listener in initListener and removes it again in onDestroy.
     */
    private final int key = -getClass().getName().hashCode();
    private UserStatusManager userStatusManager;
    private TeacherVideoAvatarView teacherVideoAvatarView;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    protected ViewGroup teacherAvatarComponent;
    /**
     * Stays 0 by 0 until the runnable posted in the constructor runs.
     */
    protected Size avatarComponentSize = new Size(0, 0);
    /**
     * The container passed to the constructor, which is also where the component is reattached
     * after PiP. It is set to null in onDestroy, and the PiP exit callback and enableCourseClick
     * both check for that.
     */
    ViewGroup parent;
    private long courseId;
    private long lessonId;
    private VideoListenerImpl listener;

    public MixCourseAreaStreamService(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, final ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(coreType);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        parent = container;
        // Reuse an existing avatar component in the container, otherwise create one
        ViewGroup component = (ViewGroup) ViewFinder.findView(container, new ViewFinder.Matcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof TeacherAvatarComponent;
            }
        });
        if (component == null) {
            component = new TeacherAvatarComponent(container.getContext());
            container.addView(component, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Posted to the component's message queue so that it reads the container after layout
        // instead of a zero height. Both dimensions come from the container's height.
        component.post(new Runnable() {
            @Override
            public void run() {
                avatarComponentSize = new Size(container.getHeight(), container.getHeight());
            }
        });
        teacherAvatarComponent = component;
        // init must come before initListener, because the presenter listener is built with
        // teacherVideoAvatarView and would get null otherwise.
        init();
        initListener();
        operatePipStatusChange();
    }

    /**
     * Does nothing if no PiP service is registered. Entering PiP detaches the component from
     * whatever parent it has. Exiting reattaches it to parent after the delay PictureInPictureUtil
     * gives for the course stream position.
     */
    private void operatePipStatusChange() {
        IPictureInPictureComponentService pip = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        if (pip == null) {
            PictureInPictureComponentService.L.e("status", "课件区处理，服务为空不处理");
            return;
        }
        pip.addPipStatusListener(new PipStatusListener() {
            @Override
            public void onStartEnter() {

            }

            @Override
            public void onEnteredPip() {
                PictureInPictureComponentService.L.e("status", "课件区处理，进入画中画，隐藏课件区流");
                // The parent may already be null if the component was removed earlier, and then
                // nothing is removed.
                ViewGroup courseStream = (ViewGroup) teacherAvatarComponent.getParent();
                if (courseStream != null) {
                    PictureInPictureComponentService.L.e("status", "课件区处理，进入画中画，执行隐藏课件区流");
                    courseStream.removeView(teacherAvatarComponent);
                }
            }

            @Override
            public void onExitPip() {
                PictureInPictureComponentService.L.e("status", "课件区处理，退出画中画，显示课件区流");
                LiveBaseActivity ctx = (LiveBaseActivity) getControllerProvider().getActivity();
                if (ctx != null && !ctx.isFinishing()) {
                    // parent is checked again inside the delayed task because onDestroy may have
                    // nulled it while the task was waiting.
                    ctx.postDelayed(() -> {
                        if (parent == null) {
                            return;
                        }
                        PictureInPictureComponentService.L.e("status", "课件区处理，退出画中画，显示课件区流，执行。cur parent = " + teacherAvatarComponent.getParent());
                        // The component is added back only when it has no parent, since Android's
                        // addView throws for a child that is still attached elsewhere.
                        if (teacherAvatarComponent.getParent() == null) {
                            parent.addView(teacherAvatarComponent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        // If the teacher stream had already shown its first frame but the network
                        // is now down, the view shows the loading state instead of a frozen frame.
                        if (videoPlayerPresenter.getStreamStatus(userStatusManager.getTeacherInfo().streamId) == StreamStatus.SUBSCRIBED_FIRST_FRAME
                                && !NetworkUtils.isNetworkConnected()) {
                            PictureInPictureComponentService.L.e("status", "课件区处理，断网切换为加载中");
                            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
                        }
                    }, PictureInPictureUtil.getDelayTime(PictureInPictureUtil.DelayPos.COURSE_STREAM));
                }
            }

        });
    }

    /**
     * Runs only for the online skin type when both the skin path and the loading image name are
     * non-empty. The file is skin path + "/" + name + ".png", so a path "s" and a name "load" give
     * "s/load.png". It returns early if the avatar view has no default image view.
     */
    private void changeSkin() {
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        RecyclingImageView avatar = teacherVideoAvatarView.findViewById(R.id.iv_teacher_default_v);
        if (avatar == null) {
            return;
        }
        if (ChangeSkinUtil.isOnlineSkinType() && !TextUtils.isEmpty(inclassSkinPath)) {
            String loadingImg = ChangeSkinUtil.getInClassByJsonObject().courseWareLoadState.loadingImg;
            if (!TextUtils.isEmpty(loadingImg)) {
                Bitmap bitmap = ChangeSkinUtil.loadPic(inclassSkinPath + "/" + loadingImg + ".png");
                ImageLoader.with(avatar.getContext()).load(bitmap).into(avatar);
            }
        }
    }

    private void init() {
        teacherVideoAvatarView = new HalfTeacherVideoAvatarView(controllerProvider.getActivity()) {
            @Override
            public AvatarViewConfig configAvatarViewConfig() {
                return new AvatarViewConfig() {
                    @Override
                    public int configPullStreamFailureLayout() {
                        return R.layout.half_teacher_avatar_pull_fail_layout;
                    }

                    @Override
                    public int configDefaultLayout() {
                        return R.layout.mix_teacher_course_default_layout;
                    }

                    @Override
                    public int configSelfIconNormalBgColor() {
                        // The PPT background colour is used when present and parseable. If parsing
                        // throws, the error is logged and the superclass default is returned.
                        Size pptSize = RcdInClassSizeUtils.getInstance().getPPtSize();
                        if (pptSize != null && !TextUtils.isEmpty(pptSize.bgColr)) {
                            String bgColr = pptSize.getBgColr();
                            try {
                                int i = RcdInClassSizeUtils.transColor(bgColr);
                                return i;
                            } catch (Exception e) {
                                log.e("configFastModeIconBgColor", "背景色解析出错");
                                e.printStackTrace();
                            }
                        }
                        return super.configSelfIconNormalBgColor();
                    }

                    @Override
                    public float configRadiusDp() {
                        return RcdInClassSizeUtils.getInstance().getPPtSize().corner;
                    }

                    @Override
                    public int configLoadingLayout() {
                        return R.layout.mix_teacher_avatar_loading;
                    }
                };
            }

            @Override
            public String getMainBgColor() {
                Size pptSize = RcdInClassSizeUtils.getInstance().getPPtSize();
                // A null return makes initLayout keep the default view's own background.
                if (pptSize != null && !TextUtils.isEmpty(pptSize.bgColr)) {
                    return RcdInClassSizeUtils.transColorToString(pptSize.getBgColr());
                }
                return null;
            }

            @Override
            public void initLayout() {
                // super.initLayout runs first, so defaultView exists before its background is
                // overridden.
                super.initLayout();
                String mainBgColor = getMainBgColor();
                if (!TextUtils.isEmpty(mainBgColor)) {
                    defaultView.setBackgroundColor(Color.parseColor(mainBgColor));
                }
            }
        };
        // changeSkin runs right after construction, so the skin image replaces whatever the
        // default layout loaded.
        changeSkin();
        teacherAvatarComponent.addView(teacherVideoAvatarView);
        // On every layout change of the avatar view, the first SurfaceView inside it is asked to
        // lay out again, so the video surface follows the new size.
        teacherVideoAvatarView.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                        final SurfaceView surfaceView = (SurfaceView) ViewFinder.findView(teacherVideoAvatarView, new ViewFinder.Matcher() {
                            @Override
                            public boolean instanceOf(View view) {
                                return view instanceof SurfaceView;
                            }
                        });
                        if (surfaceView != null) {
                            surfaceView.requestLayout();
                        }
                    }
                });
        teacherVideoAvatarView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh tap re-pulls the teacher stream only when the converted online status
                // is 1. In any other room status the tap does nothing.
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                    IMixTeacherStreamService courseWareStreamService = controllerProvider.getService(IMixTeacherStreamService.class);
                    if (courseWareStreamService != null) {
                        courseWareStreamService.pullTeacherStream();
                    }
                }
            }
        });
        // The item's online status comes from the current live status, not from the teacher info.
        UserStatusManager.UserItem teacherItem = getTeacherItem(userStatusManager.getTeacherInfo());
        teacherVideoAvatarView.setData(teacherItem);
        // The avatar view falls back to the default view when it is not showing or when the
        // teacher is offline (onlineStatus 0).
        if (!teacherVideoAvatarView.isShowing() || teacherItem.onlineStatus == 0) {
            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
        // The params are non-null because addView has already attached the view. Setting -1
        // (MATCH_PARENT) on both sides makes it fill the component.
        ViewGroup.LayoutParams layoutParams = teacherVideoAvatarView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        teacherVideoAvatarView.setLayoutParams(layoutParams);
    }

    private void initListener() {
        FragmentActivity ctx = (FragmentActivity) controllerProvider.getActivity();
        IMixTeacherStreamService teacherStreamService = controllerProvider.getService(IMixTeacherStreamService.class);
        if (teacherStreamService != null) {
            // Registers under 2 for surface creation events. Nothing is added if the teacher
            // stream service is missing when this runs.
            teacherStreamService.addListener(2, new StreamEventListener() {
                @Override
                public void onGenerateSurfaceView(SurfaceView surfaceView) {
                    if (validateTeacherVideoAvatarView()) {
                        // On API 25 and lower the surface is marked as a media overlay, so it
                        // draws above the window's other surfaces.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && surfaceView != null) {
                            surfaceView.setZOrderMediaOverlay(true);
                        }
                        teacherVideoAvatarView.addSurfaceView(surfaceView);
                        // After the surface is attached, the status is reset to DEFAULT_VIEW.
                        teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    }
                }
            });
        }
        // The listener is kept in a field and registered under key. onDestroy removes it by the
        // same key.
        videoPlayerPresenter.addListeners(key, listener = new CommonTeacherStreamListener(ctx, userStatusManager, teacherVideoAvatarView) {
            @Override
            public void onTeacherCamerStatChange(boolean enable) {
                super.onTeacherCamerStatChange(enable);
            }

            @Override
            public void onPlayFail(int i, String s) {
                super.onPlayFail(i, s);
                // Network checking is paused only when the locator returns the concrete
                // NetCheckerComponentServiceImpl. Other implementations are left alone.
                INetCheckerComponentService netChecker = ComponentServiceLocator.getInstance()
                        .getService(INetCheckerComponentService.class);
                if (netChecker instanceof NetCheckerComponentServiceImpl) {
                    ((NetCheckerComponentServiceImpl) netChecker).pauseNetCheck();
                }
            }
        });

        // statusChangeListener is a field initializer, which runs before the constructor body, so
        // it is already non-null here.
        userStatusManager.addChangeListener(statusChangeListener);
        if (parent != null) {
            // A tap on the container toggles the control bar. enableCourseClick then gives the
            // container's own parent the same behaviour.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performControlBarSwitch();
                }
            });
            enableCourseClick(true);
        }
    }


    /**
     * 点击区域添加
     */
    @Override
    public void enableCourseClick(boolean isEnable) {
        // Works on the container's parent, not on the container. setOnClickListener makes a view
        // clickable even when given null, so setClickable must come after it for disabling to
        // stick. Disabling also clears focusability so the parent stops consuming taps.
        MvpMainActivity.L.e("enableCourseClick", "isEnable=" + isEnable);
        if (parent == null) {
            return;
        }
        ViewParent parentParent = parent.getParent();
        if (parentParent != null) {
            View.OnClickListener listener = null;
            if (isEnable) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performControlBarSwitch();
                    }
                };
            }
            ((ViewGroup) parentParent).setOnClickListener(listener);
            ((ViewGroup) parentParent).setClickable(isEnable);
            ((ViewGroup) parentParent).setFocusable(isEnable);
            ((ViewGroup) parentParent).setFocusableInTouchMode(isEnable);
        }
    }

    /**
     * Ignored when the avatar view was never created.
     */
    @Override
    public void changeTeacherStatus(TeacherVideoAvatarView.TeacherType enterClassRoom) {
        if (teacherVideoAvatarView != null) {
            teacherVideoAvatarView.changeStatus(enterClassRoom);
        }
    }

    /**
     * Does nothing when no control bar service is registered.
     */
    private void performControlBarSwitch() {
        IControlBarComponentService icb = ComponentServiceLocator.getInstance().getService(IControlBarComponentService.class);
        if (icb != null) {
            icb.switchControllerBarVisibility();
        }
    }

    private boolean validateTeacherVideoAvatarView() {
        if (teacherVideoAvatarView == null) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new item from the teacher info on each call. onlineStatus is taken from
     * userStatusManager's current live status rather than from the argument.
     */
    public UserStatusManager.UserItem getTeacherItem(UserStatusManager.TeacherInfo teacherInfo) {
        UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();
        userItem.streamId = teacherInfo.streamId;
        userItem.avatar = teacherInfo.avatar;
        userItem.nickName = teacherInfo.name;
        userItem.uid = teacherInfo.uid;
        userItem.onlineStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus);
        return userItem;
    }

    @Override
    public boolean isStreamVideoShowing() {
        // Returns false for INVISIBLE, GONE, or a null parent, so it is always false after
        // onDestroy.
        if (parent != null && parent.getVisibility() == View.VISIBLE)
            return true;
        else
            return false;
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean isVisible) {
        IClassRoomContainerService containerService = ComponentServiceLocator.getInstance()
                .getService(IClassRoomContainerService.class);
        ILivingRoomComponentAnimExecutorDispatchComponentService animService = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        // The background changes only when both services exist. Code 2 is used only in full screen
        // while becoming visible, and 0 in every other case.
        if (containerService != null && animService != null) {
            if (animService.isInFullScreenStatus()) {
                if (isVisible) {
                    containerService.showCourseBg(2);
                } else {
                    containerService.showCourseBg(0);
                }
            } else {
                containerService.showCourseBg(0);
            }
        }
        // Visibility is set on the container, on the component, and on the first descendant
        // SurfaceView separately, so all three end up in the same state.
        if (parent != null) {
            parent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (teacherAvatarComponent != null) {
            teacherAvatarComponent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (teacherAvatarComponent != null) {
            View surfaceView = ViewFinder.findDescendant(teacherAvatarComponent, new ViewFinder.Matcher() {
                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (surfaceView != null) {
                surfaceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public boolean canCapture() {
        // Capture is allowed only while the avatar view reports that it is showing.
        if (teacherVideoAvatarView != null) {
            return teacherVideoAvatarView.isShowing();
        }
        return false;
    }

    /**
     * -404 marks that no lesson status update has been seen yet. The first update always sets
     * courseware visibility, and later updates set it only when liveStatus changes. Courseware is
     * visible whenever liveStatus is not 1. For example, statuses 1, 1, 2 hide it, skip the second
     * update, then show it.
     */
    private UserStatusChangeListener statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        int previousStatus = -404;

        @Override
        public void onLessonStatusUpdate() {
            super.onLessonStatusUpdate();
            ICourseWareComponentService courseWareComponentService = ComponentServiceLocator.getInstance().getService(ICourseWareComponentService.class);
            if (previousStatus != -404) {
                if (previousStatus != userStatusManager.liveStatus) {
                    if (courseWareComponentService != null) {
                        courseWareComponentService.visibilityCourseWareComponent(1 != userStatusManager.liveStatus);
                    }
                }
            } else {
                if (courseWareComponentService != null) {
                    courseWareComponentService.visibilityCourseWareComponent(1 != userStatusManager.liveStatus);
                }
            }

            previousStatus = userStatusManager.liveStatus;
        }
    };

    @Override
    public void release() {
        super.release();
        LifecycleOwner ctx = (LifecycleOwner) controllerProvider.getActivity();
        onDestroy(ctx);
    }

    @Override
    public void onDestroy(LifecycleOwner iLifeCycle) {
        super.onDestroy(iLifeCycle);
        // Nulling parent makes any pending PiP reattach task and later enableCourseClick calls
        // return early.
        if (parent != null) {
            parent.setOnClickListener(null);
            parent = null;
        }
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(statusChangeListener);
            statusChangeListener = null;
        }
        // The view removal and listener removal are wrapped so that an exception there is only
        // printed and does not escape onDestroy.
        try {
            if (teacherAvatarComponent != null) {
                teacherAvatarComponent.removeAllViews();
                ViewGroup parentViewGroup = (ViewGroup) teacherAvatarComponent.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(teacherAvatarComponent);
                }
            }
            videoPlayerPresenter.removeListernr(key);
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the fixed value 2 for the teacher video type.
     */
    @Override
    public int teacherVideoType() {
        return 2;
    }
}
