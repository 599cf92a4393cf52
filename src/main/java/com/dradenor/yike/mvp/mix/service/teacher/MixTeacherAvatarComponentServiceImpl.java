/*
 * Builds and runs the teacher's video avatar inside a live-room container. The constructor finds
 * or creates a TeacherAvatarComponent in the container and fills it with a customised
 * TeacherVideoAvatarView. It then connects listeners on the stream service, the room view model,
 * the player presenter and UserStatusManager, each of which switches the avatar view's status or
 * surface. Picture-in-picture callbacks move the component to the activity's content root and
 * later back to the original container. Borrow and return hand the avatar view to another owner
 * while a placeholder image fills the slot, and onDestroy, also reached through release, detaches
 * the views and unregisters listeners.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.syronix.player.stream.status.StreamStatus;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicParser;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureUtil;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class MixTeacherAvatarComponentServiceImpl extends AbsComponentService implements ITeacherAvatarComponentService {
    private static final String TAG = "MixTeacherAvatarComponentServiceImpl";

    UserStatusManager userStatusManager;
    TeacherVideoAvatarView teacherVideoAvatarView;
    /**
     * Negative hash of the class name, used as the registration key for the player presenter
     * listener and again in removeListernr. It depends only on the class name, so every instance
     * of this class computes the same value.
     */
    private final int key = -getClass().getName().hashCode();
    private VideoListenerImpl listener;
    private View bgHolder;
    MvpVideoPlayerPresenter videoPlayerPresenter;
    private long courseId;
    private long lessonId;

    /**
     * The order of steps matters: parentContainer and teacherAvatarComponent must be set before
     * init(), which adds the avatar view into the component. initListener() needs the avatar view
     * that init() creates.
     */
    public MixTeacherAvatarComponentServiceImpl(CoreType key,
                                                MvpVideoPlayerPresenter videoPlayerPresenter,
                                                final ViewGroup container,
                                                UserStatusManager userStatusManager,
                                                long courseId,
                                                long lessonId) {
        super(key);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        parentContainer = container;

        // Reuses an existing TeacherAvatarComponent in the container when there is one. Only when
        // none is found is a new one created and added to fill the container.
        ViewGroup newCanvas = (ViewGroup) ViewFinder.findChild(container, new ViewFinder.Filter() {
            @Override
            public boolean instanceOf(View child) {
                return child instanceof TeacherAvatarComponent;
            }
        });
        if (newCanvas == null) {
            newCanvas = new TeacherAvatarComponent(container.getContext());
            container.addView(newCanvas, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Runs after the view is laid out, so the container's real height is known. Both sides
        // take the height, so a container 360 px tall gives Size(360, 360). Until this runs,
        // getTeacherAvatarSize returns the initial Size(0, 0).
        newCanvas.post(new Runnable() {
            @Override
            public void run() {
                avatarComponentSize = new Size(container.getHeight(), container.getHeight());
            }
        });

        teacherAvatarComponent = newCanvas;

        init();
        initListener();
        operatePipStatusChange();
    }

    // 初始化头像 view
    private void init() {
        // An anonymous subclass supplies the mix-room layouts, corner radius, icon and background
        // colour for the shared avatar view.
        teacherVideoAvatarView = new TeacherVideoAvatarView(controllerProvider.getActivity()) {
            @Override
            public AvatarViewConfig configAvatarViewConfig() {
                return new AvatarViewConfig() {
                    @Override
                    public float configRadiusDp() {
                        // The corner radius comes from the shared size config.
                        // borrowTeacherVideoAvatarView later converts this value with dp2px to
                        // round the placeholder.
                        return RcdInClassSizeUtils.getInstance().getTeacherAvatarSize().corner;

                    }

                    @Override
                    public int configDefaultLayout() {
                        return R.layout.mix_teacher_avatar_default_layout;
                    }

                    @Override
                    public int configLoadingLayout() {
                        return R.layout.mvp_living_lottie_loading;
                    }

                    @Override
                    public int configPullStreamFailureLayout() {
                        return R.layout.mix_teacher_avatar_pull_fail_layout;
                    }

                    @Override
                    public int configBackGroudColor() {
                        // The configured colour string is parsed with transColor when present. If
                        // the config is null, the string is empty, or parsing throws, the colour
                        // falls back to the mix_teacher_default_bg_color resource.
                        Size bgSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
                        if (bgSize != null && !TextUtils.isEmpty(bgSize.bgColr)) {
                            String mColor = bgSize.getBgColr();
                            try {
                                return RcdInClassSizeUtils.transColor(mColor);
                            } catch(Exception e){
                                log.e("getBgColor", "背景色解析出错");
                                e.printStackTrace();
                            }
                        }
                        return LiveManager.getApplication().getResources().getColor(R.color.mix_teacher_default_bg_color);
                    }
                };
            }

            @Override
            public String getMainBgColor() {
                // Returns the configured colour converted to a string, or null when nothing is
                // configured; initLayout treats null as "keep the default background".
                Size bgSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
                if(bgSize != null && !TextUtils.isEmpty(bgSize.bgColr)){
                    String mColor = bgSize.getBgColr();
                    return RcdInClassSizeUtils.transColorToString(mColor);
                }
                return null;
            }

            @Override
            public void initLayout() {
                // Runs after the base layout so the configured colour replaces the default view's
                // background. Color.parseColor throws IllegalArgumentException for a string it
                // cannot parse, and nothing here catches it.
                super.initLayout();
                String bgColor = getMainBgColor();
                if (!TextUtils.isEmpty(bgColor)) {
                    defaultView.setBackgroundColor(Color.parseColor(bgColor));
                }
            }

            @Override
            public int configTeacherAvaterIcon() {
                return R.drawable.mvp_inclass_teacher_icon2;
            }
        };
        // The brand logo is added after the avatar view, so it comes later in the component's
        // child order.
        teacherAvatarComponent.addView(teacherVideoAvatarView);
        BrandLogo.addBrandLogo(teacherAvatarComponent, courseId, lessonId);
        // On every layout change of the avatar view, its SurfaceView child is asked to lay out
        // again so the video surface follows the new bounds.
        teacherVideoAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                SurfaceView surfaceView = (SurfaceView) ViewFinder.findChild(teacherVideoAvatarView, new ViewFinder.Filter() {
                    @Override
                    public boolean instanceOf(View child) {
                        return child instanceof SurfaceView;
                    }
                });
                if (surfaceView != null) {
                    surfaceView.requestLayout();
                }
            }
        });
        // A refresh tap re-pulls the teacher stream only when the live status converts to online
        // status 1. In any other state the tap does nothing.
        teacherVideoAvatarView.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                    IMixTeacherStreamService mixTeacherStreamService = controllerProvider
                            .getService(IMixTeacherStreamService.class);
                    if (mixTeacherStreamService != null) {
                        mixTeacherStreamService.pullTeacherStream();
                    }
                }
            }
        });
        // Sets the initial data from the current teacher info; getTeacherItem dereferences it, so
        // getTeacherInfo must not return null. The default view is shown when the avatar view is
        // not showing or the teacher's online status is 0.
        UserStatusManager.UserItem userItem = getTeacherItem(userStatusManager.getTeacherInfo());
        teacherVideoAvatarView.setData(userItem);
        if (!teacherVideoAvatarView.isShowing() || userItem.onlineStatus == 0) {
            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }

        // addView without parameters gives the child default layout params, so getLayoutParams is
        // non-null here. The params are widened to fill the component.
        ViewGroup.LayoutParams layoutParams = teacherVideoAvatarView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        teacherVideoAvatarView.setLayoutParams(layoutParams);
    }

    private void initListener() {
        // The cast requires the host activity to be a FragmentActivity, both for the view model
        // lookup and as the LiveData lifecycle owner.
        FragmentActivity activity = (FragmentActivity) controllerProvider.getActivity();
        // The observer is stored in videoInteractStatusLiveDataO as it is registered. Field
        // initializers run before the constructor body, so the field's null initializer does not
        // overwrite it. A null status is ignored. When the mic link ends, the avatar view is
        // reset: mic status 0, fresh teacher data, the channel-1 surface re-added, and the status
        // cast from arg.teacherType.
        LivingRoomViewModel.get(activity).videoInteractStatusLiveData.observe(activity,
                videoInteractStatusLiveDataO = arg -> {
                    // 旧版连麦信令下，根据连麦状态切换老师视图
                    if (VideoMicParser.oldVideoMicLcsCode) {
                        if(arg == null){
                            return ;
                        }
                        if(arg.isMicing) {
                            teacherVideoAvatarView.setMicingStatus(1);
                        }else {
                            teacherVideoAvatarView.setMicingStatus(0);
                            teacherVideoAvatarView.setData(getTeacherItem(userStatusManager.getTeacherInfo()));
                            IMixTeacherStreamService mixTeacherStreamService = controllerProvider
                                    .getService(IMixTeacherStreamService.class);
                            if (mixTeacherStreamService != null) {
                                teacherVideoAvatarView.addSurfaceView(mixTeacherStreamService.getSurface(1));
                            }
                            teacherVideoAvatarView.changeStatus((TeacherVideoAvatarView.TeacherType) arg.teacherType);
                        }
                    }
                });
        IMixTeacherStreamService mixTeacherStreamService = controllerProvider
                .getService(IMixTeacherStreamService.class);
        if (mixTeacherStreamService != null) {
            // Listens on channel 1, the same index passed to getSurface(1) above. Each newly
            // generated surface is placed in the avatar view, and the view is switched to the
            // default status.
            mixTeacherStreamService.addListener(1, new StreamEventListener() {
                @Override
                public void onGenerateSurfaceView(SurfaceView surfaceView) {
                    if (validateTeacherVideoAvatarView()) {
                        teacherVideoAvatarView.addSurfaceView(surfaceView);
                        teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    }
                }
            });
        }
        // Registered under key so onDestroy can remove it. The stored reference is cleared after
        // removal. The override only delegates to the base class.
        videoPlayerPresenter.addListeners(key, listener = new CommonTeacherStreamListener(activity, userStatusManager, teacherVideoAvatarView) {
            @Override
            public void onTeacherCamerStatChange(boolean isClose) {
                super.onTeacherCamerStatChange(isClose);
            }
        });

        // statusChangeListener is already non-null here because its field initializer runs before
        // the constructor body.
        userStatusManager.addChangeListener(statusChangeListener);

    }

    /**
     * Without a picture-in-picture service the method logs and returns, so the component then
     * never moves for PiP.
     */
    private void operatePipStatusChange(){
        IPictureInPictureComponentService iPictureInPictureComponentService = ComponentServiceLocator.getInstance()
                .getService(IPictureInPictureComponentService.class);
        if(null == iPictureInPictureComponentService){
            PictureInPictureComponentService.L.e("status", "老师流处理，服务为空不处理");
            return;
        }
        iPictureInPictureComponentService.addPipStatusListener(new PipStatusListener() {
            // Shared between the enter and exit callbacks. It holds the surface visibility
            // captured on entry, so exit can restore it. It stays VISIBLE if no surface was found
            // on entry.
            private int originVisibility = View.VISIBLE;
            @Override
            public void onStartEnter() {
            }

            @Override
            public void onEnteredPip() {
                if(null != teacherAvatarComponent){
                    PictureInPictureComponentService.L.e("status", "老师流处理，进入画中画，老师流视图切换");
                    // A view must be detached from its current parent before being added
                    // elsewhere, or addView throws IllegalStateException.
                    ViewGroup parent = (ViewGroup) teacherAvatarComponent.getParent();
                    if(null != parent){
                        parent.removeView(teacherAvatarComponent);
                    }
                    SurfaceView surfaceView = (SurfaceView) ViewFinder.findDescendant(teacherAvatarComponent,
                            new ViewFinder.Filter() {
                                @Override
                                public boolean instanceOf(View child) {
                                    return child instanceof SurfaceView;
                                }
                            });
                    if(null != surfaceView) {
                        PictureInPictureComponentService.L.e("status", "老师流处理，进入画中画，处理surface遮挡和显示");
                        ILivingRoomComponentAnimExecutorDispatchComponentService animationService = ComponentServiceLocator.getInstance()
                                .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                        // The visibility is recorded before it may be forced to VISIBLE in
                        // full-screen status. setZOrderMediaOverlay(true) puts the video surface
                        // above other regular surfaces in the window.
                        originVisibility = surfaceView.getVisibility();
                        if (animationService != null && animationService.isInFullScreenStatus()) {
                            surfaceView.setVisibility(View.VISIBLE);
                        }
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    // The component is moved to the activity's android.R.id.content root with
                    // MATCH_PARENT (-1) in both dimensions, so it fills the PiP window.
                    ViewGroup rootView = (ViewGroup)((FragmentActivity)controllerProvider.getActivity()).findViewById(android.R.id.content);
                    rootView.addView(teacherAvatarComponent, new ViewGroup.LayoutParams(-1,-1));
                }
            }

            @Override
            public void onExitPip() {
                if(null != teacherAvatarComponent) {
                    PictureInPictureComponentService.L.e("status", "老师流处理，退出画中画，老师流视图还原");
                    ((LiveBaseActivity)getControllerProvider().getActivity()).postDelayed(() -> {
                        ViewGroup parent = (ViewGroup) teacherAvatarComponent.getParent();
                        if (null != parent){
                            parent.removeView(teacherAvatarComponent);
                        }
                        SurfaceView surfaceView = (SurfaceView) ViewFinder.findDescendant(teacherAvatarComponent,
                                new ViewFinder.Filter() {
                                    @Override
                                    public boolean instanceOf(View child) {
                                        return child instanceof SurfaceView;
                                    }
                                });
                        if(null != surfaceView){
                            PictureInPictureComponentService.L.e("status", "老师流处理，退出画中画，还原surface状态");
                            surfaceView.setVisibility(originVisibility);
                        }
                        parentContainer.addView(teacherAvatarComponent,new ViewGroup.LayoutParams(-1,-1));
                        // 有流但已断网时，切换为加载中
                        if(videoPlayerPresenter.getStreamStatus(userStatusManager.getTeacherInfo().streamId)
                                == StreamStatus.SUBSCRIBED_FIRST_FRAME
                                && !NetworkUtils.isNetworkConnected()){
                            PictureInPictureComponentService.L.e("status", "老师流处理，断网切换为加载中");
                            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
                        }
                    }, PictureInPictureUtil.getDelayTime(PictureInPictureUtil.DelayPos.AVATAR_STREAM));
                }
            }
        });
    }

    /**
     * Guards the surface callback, which can arrive through the stream service's listener.
     */
    private boolean validateTeacherVideoAvatarView() {
        return teacherVideoAvatarView != null;
    }

    /**
     * Builds a new UserItem on each call, copying stream id, avatar, name and uid from
     * teacherInfo. The online status comes from the current room liveStatus, not from teacherInfo.
     * teacherInfo must not be null.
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

    /**
     * These fields are assigned in the constructor before init() runs, although they are declared
     * after the methods that use them.
     */
    protected ViewGroup teacherAvatarComponent;
    ViewGroup parentContainer;
    private Observer<LivingRoomViewModel.VideoInteractStatus> videoInteractStatusLiveDataO = null;

    private Observer<LivingRoomViewModel.FullScreenStatus> fullScreenLiveDataO = null;
    /**
     * Starts as Size(0, 0) and is replaced once the posted runnable in the constructor measures
     * the container.
     */
    protected Size avatarComponentSize = new Size(0, 0);

    @Override
    public void visibilityTeacherAvatarComponent(boolean visible) {

    }

    @Override
    public TeacherAvatarComponent queryTeacherAvatarComponent() {
        // The cast holds because the component is either found by the TeacherAvatarComponent
        // filter or constructed as one.
        return (TeacherAvatarComponent) teacherAvatarComponent;
    }

    @Override
    public Size getTeacherAvatarSize() {
        // Returns the current field value, so callers may get Size(0, 0) before the first layout
        // pass.
        return avatarComponentSize;
    }

    @Override
    public void debugReSetTeacherAvatarComponentRatio(float ratio) {

    }

    /**
     * Always false, so callers treat stream definition switching as unsupported here.
     */
    @Override
    public boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    @Override
    public void switchTeacherStreamDefinition() {

    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        // Unchecked cast to whatever avatar type the caller asks for; a mismatched type fails at
        // the caller's use site.
        return (AvatarView) teacherVideoAvatarView;
    }

    /**
     * Hands the avatar view to another owner. The view is removed from the component, and a white
     * placeholder image, kept in bgHolder, takes its slot. On API 21 and above the placeholder is
     * clipped to a rounded outline, with the configured radius converted from dp to px. Any
     * exception in this block is swallowed. The view and its SurfaceView are then made visible,
     * and the same instance is returned.
     */
    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        try {
            if (teacherAvatarComponent != null) {
                teacherAvatarComponent.removeView(teacherVideoAvatarView);

                RoundCornerImageView imageView = new RoundCornerImageView(controllerProvider.getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.WHITE);
                imageView.setImageResource(R.drawable.mvp_preclass_teacher_icon);
                bgHolder = imageView;
                teacherAvatarComponent.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    float radius = teacherVideoAvatarView.getAvatarViewConfig() != null ?
                            teacherVideoAvatarView.getAvatarViewConfig().configRadiusDp() : 0;
                    final int r = DeviceUtil.dp2px(radius);
                    imageView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // The outline is computed from the view's current size at query time,
                            // so the rounding follows later resizes; r is fixed when the provider
                            // is created.
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
                        }
                    });
                    imageView.setClipToOutline(true);
                }
            }
        } catch (Exception e) {

        }
        teacherVideoAvatarView.setVisibility(View.VISIBLE);
        View view = ViewFinder.findDescendant(teacherVideoAvatarView, new ViewFinder.Filter() {
            @Override
            public boolean instanceOf(View child) {
                return child instanceof SurfaceView;
            }
        });
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return (AvatarView) teacherVideoAvatarView;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView userActiveAvatarView) {
        if (teacherAvatarComponent != null && userActiveAvatarView != null) {
            try {
                ((ViewGroup) userActiveAvatarView.getParent()).removeView(userActiveAvatarView);
            } catch (Exception e) {

            }
            ViewGroup.LayoutParams layoutParams = userActiveAvatarView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            userActiveAvatarView.setLayoutParams(layoutParams);
            userActiveAvatarView.setVisibility(View.VISIBLE);
            teacherAvatarComponent.addView(userActiveAvatarView);
            if (bgHolder != null) {
                teacherAvatarComponent.removeView(bgHolder);
                bgHolder = null;
            }

            ILivingRoomComponentAnimExecutorDispatchComponentService animationService = ComponentServiceLocator.getInstance()
                    .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);

            SurfaceView surfaceView = (SurfaceView) ViewFinder.findDescendant(userActiveAvatarView,
                    new ViewFinder.Filter() {
                        @Override
                        public boolean instanceOf(View child) {
                            return child instanceof SurfaceView;
                        }
                    });
            if (surfaceView != null) {
                // The surface is visible only when the animation service reports normal-screen
                // status. If the service is missing it stays GONE.
                surfaceView.setVisibility(animationService != null && animationService.isInNormalScreenStatus() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void release() {
        // Release also runs the full destroy path, passing the activity as the lifecycle owner.
        super.release();
        onDestroy((LifecycleOwner) controllerProvider.getActivity());
    }

    /**
     * Tears down in order: the avatar view's children, the user-status listener, then the
     * component and the presenter listener. Removing the component from its parent and
     * unregistering the presenter listener sit in a try block, so an exception there is only
     * printed.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (teacherVideoAvatarView != null) {
            teacherVideoAvatarView.removeAllViews();
        }
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(statusChangeListener);
            statusChangeListener = null;
        }
        try {
            if (teacherAvatarComponent != null) {
                teacherAvatarComponent.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) teacherAvatarComponent.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(teacherAvatarComponent);
                }
            }
            videoPlayerPresenter.removeListernr(key);
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whenever the lesson status updates and liveStatus is anything other than 1, the avatar view
     * is switched back to the default view.
     */
    private UserStatusManager.DefaultUserStatusChangeListenerImpl statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        int previousStatus = -404;
        @Override
        public void onLessonStatusUpdate() {
            super.onLessonStatusUpdate();
            if(teacherVideoAvatarView != null && 1 != userStatusManager.liveStatus) {
                teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            }
        }
    };
}
