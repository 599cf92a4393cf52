/*
 * Drives the student's own camera tile in a math preview-mode live room: it decides when to start
 * the local camera preview, publish the stream, show a placeholder, or tear everything down. Room
 * and camera callbacks from the base listener, the activity's fast-mode and camera-permission
 * LiveData, and the picture-in-picture service all lead into a few shared routines.
 * handleOwnAvatarStream checks fast-mode config and camera permission, startStreamOption starts
 * the preview, and startPublishStream publishes. The reverse paths are dealOwnStreamFastMode and
 * resetStreamStatus. Every step writes its state into the inherited ownerVideoAvatarView. The
 * context passed in must be a LiveBaseActivity, because it is cast to that type, to
 * FragmentActivity and to Activity.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.log.LiveRoomLog;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.util.LiveUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.PermissionResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.performance.ClassRoomCheck;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureUtil;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * Abstract base that subclasses can extend with a fast-mode stream config through getFastmodeConf;
 * the avatar view type is fixed to TeacherVideoAvatarView, so its uid and currentType fields can
 * be read directly.
 */
public abstract class MathPreviewModeStudentVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl<TeacherVideoAvatarView> {
    /**
     * Static hook read by PatchProxy.proxy at the top of each method; when the proxy reports the
     * call as supported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lesson id passed to ClassRoomCheck in resetStreamStatus to decide whether the room is in
     * low-performance or fast mode.
     */
    private long lessonId;
    private long courseId;
    private UserStatusManager.UserStatusChangeListener previewUserStatusChangeListener;
    /**
     * 相机权限函回调
     */
    private PermissionResultCallback permissionCallback = new PermissionResultCallback() {

        // Separate PatchProxy hook for the anonymous callback, since each anonymous class declares
        // its own static field.
        public static ChangeQuickRedirect changeQuickRedirect;

        // A granted permission is only recorded in the shared cameraPermission LiveData; the
        // cameraO observer reacts to the true value by calling startStreamOption, so the stream is
        // not started from here directly.
        @Override
        public void onPermissionSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34483, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LivingRoomViewModel.get((FragmentActivity) context).cameraPermission.setValue(Boolean.valueOf(true));
        }

        @Override
        public void onPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34484, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MvpMainActivity.L.e("permissionResult class", "camera deny");
            // Writing false makes cameraO switch the avatar to NO_PERMISSION_VIEW.
            LivingRoomViewModel.get((FragmentActivity) context).cameraPermission.setValue(Boolean.valueOf(false));
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34485, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Permanent denial ends the same way as an ordinary denial: the permission flag goes
            // false and the avatar shows the no-permission view.
            onPermissionFail();
        }
    };

    /**
     * Maps answer-result animation events from UserStatusManager onto the student's own avatar
     * view, one animation per LottieAnimationType.
     */
    public class OwnerUserInteractResultListener implements UserStatusManager.IUserInteractResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the outer class creates it; the constructor builds a single instance
         * and release removes that same instance.
         */
        private OwnerUserInteractResultListener() {
        }

        @Override
        public void notifyUserInteractResult(long uid, LottieAnimationType type, boolean oneself) {
            // The boolean argument is boxed as a Byte of 1 or 0 for the proxy's argument array.
            if (PatchProxy.proxy(new Object[] { new Long(uid), type, new Byte(oneself ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 34490, new Class[] { Long.TYPE, LottieAnimationType.class, Boolean.TYPE }, Void.TYPE).isSupported)
                return;
            LiveRoomLog.log(AbsPreviewModeStudentVideoListenerImpl.TAG, "LottieAnimationType 执行作答动画 [自己的作答] uid:" + uid + "----Type:" + type.name() + "----isAutoQuit:" + oneself);
            // Only RESULT_FINISH_VIEW checks that the event's uid matches the avatar's uid; the
            // no-finish, exit and reset animations are applied whatever uid arrives, and any other
            // type does nothing.
            switch (type) {
                case RESULT_FINISH_VIEW:
                    if (((TeacherVideoAvatarView) MathPreviewModeStudentVideoListenerImpl.this.ownerVideoAvatarView).uid == uid) {
                        MathPreviewModeStudentVideoListenerImpl.this.ownerVideoAvatarView.showAnswerFinishAnimator();
                    }
                    return;
                case RESULT_NO_FINISH_VIEW:
                    // The oneself flag is passed to the view unchanged and decides which no-finish
                    // animation variant is shown.
                    MathPreviewModeStudentVideoListenerImpl.this.ownerVideoAvatarView.showAnswerNoFinishAnimator(oneself);
                    return;
                case RESULT_EXIT_ANIMATOR:
                    MathPreviewModeStudentVideoListenerImpl.this.ownerVideoAvatarView.showQuitAnswerAnimator();
                    return;
                case RESULT_RESET_VIEW:
                    MathPreviewModeStudentVideoListenerImpl.this.ownerVideoAvatarView.resetAnswerAnimatorStatus();
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Kept as a field so release can unregister the same instance it registered.
     */
    private OwnerUserInteractResultListener ownerUserInteractResultListener;

    /**
     * Field initializers, including fastModeO and cameraO declared further down, run before this
     * body, so both observers are non-null when they are registered here. Because they are bound
     * to the activity's lifecycle, LiveData delivers any value it already holds once the activity
     * is at least started.
     */
    public MathPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(context, videoPlayerPresenter, userStatusManager);
        this.lessonId = lessonId;
        this.courseId = courseId;
        LiveBaseActivity activity = (LiveBaseActivity) context;

        LivingRoomViewModel.get(activity).fastMode.observe(activity, fastModeO);
        LivingRoomViewModel.get(activity).cameraPermission.observe((LifecycleOwner) context, cameraO);
        ownerUserInteractResultListener = new OwnerUserInteractResultListener();
        userStatusManager.addInteractResultListener(ownerUserInteractResultListener);
        // Registers the picture-in-picture listener once per instance; nothing in release removes
        // it.
        operatePipStatusChange();
    }

    /**
     * 进入画中画和退出画中画，需要操作本地的流
     * 进入画中画的时候，停止本地推流的逻辑
     * 退出画中画的时候，再操作本地推流逻辑
     */
    private void operatePipStatusChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34454, new Class[0], Void.TYPE).isSupported)
            return;
        // The service is looked up at call time; when it is absent no listener is added, so
        // entering or leaving picture-in-picture never touches the local stream.
        IPictureInPictureComponentService pipService = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        if (pipService == null) {
            PictureInPictureComponentService.L.e("status", "推流处理，服务为空不处理");
            return;
        }
        // Entering picture-in-picture tears the local stream down at the start of the transition,
        // and leaving it rebuilds the stream after a delay; the fully-entered event needs no work
        // of its own.
        pipService.addPipStatusListener(new PipStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartEnter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34479, new Class[0], Void.TYPE).isSupported)
                    return;
                PictureInPictureComponentService.L.e("status", "推流处理，进入画中画，停止推流");
                dealOwnStreamFastMode();
            }

            @Override
            public void onEnteredPip() {
            }

            @Override
            public void onExitPip() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34480, new Class[0], Void.TYPE).isSupported)
                    return;
                // The rebuild is posted on the activity with a delay taken from
                // PictureInPictureUtil for the PUSH_STREAM position, so it runs after the exit
                // transition rather than inside the callback.
                PictureInPictureComponentService.L.e("status", "推流处理，退出画中画，延迟1s后开始拉流");
                ((LiveBaseActivity) context).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34481, new Class[0], Void.TYPE).isSupported)
                            return;
                        PictureInPictureComponentService.L.e("status", "推流处理，退出画中画，延迟1s后开始拉流，执行");
                        // Goes through the full entry path, so fast-mode config and camera
                        // permission are checked again before any preview restarts.
                        handleOwnAvatarStream();
                    }
                }, PictureInPictureUtil.getDelayTime(PictureInPictureUtil.DelayPos.PUSH_STREAM));
            }
        });
    }

    /**
     * Once the video engine reports it is initialised, the own stream is started through the
     * normal permission and config checks.
     */
    @Override
    public void onInitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInitSuccess();
        MvpMainActivity.L.e(TAG, "onInitSuccess");
        handleOwnAvatarStream();
    }

    @Override
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resetView();
        // Only the student's own tile is reset; for any other user only the base reset runs.
        if (!isSelf()) {
            return;
        }
        if (ownerVideoAvatarView != null) {
            // The view first falls back to its default state, then shows the user's own info, and
            // finally has its camera surface detached, so no stale preview stays on top of the
            // default view.
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
            ownerVideoAvatarView.removeSurfaceView();
        }
    }

    @Override
    public void onInitError(int errno, String errmsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errno), errmsg}, this, changeQuickRedirect, false, 34457, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInitError(errno, errmsg);
        MvpMainActivity.L.e(TAG, "onInitError");
        // An engine init failure leaves the tile on its default view; nothing is retried here.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onFirstFrameCaptured() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFrameCaptured();
        // The first captured camera frame is one of the two triggers for publishing. The other is
        // startStreamOption when ownCameraStatus is already 1.
        startPublishStream();
    }

    @Override
    public void onCameraOpenError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCameraOpenError();
        MvpMainActivity.L.e(TAG, "onCameraOpenError");
        // On API levels below 23 (Android 6.0) the code stops the preview and shows the
        // no-permission view; from 23 on it only shows the default view, and permission is handled
        // through IPermissionCheckService in handleOwnAvatarStream.
        if (Build.VERSION.SDK_INT < 23) {
            videoPlayerPresenter.stopPreview();
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
        } else {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onCameraDisconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCameraDisconnect();
        MvpMainActivity.L.e(TAG, "onCameraDisconnect");
        // A disconnected camera leaves the tile on its default view without stopping the preview
        // here.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onFirstFrame(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34461, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFrame(streamId);
    }

    @Override
    public void onPlayFail(int errno, String streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(errno), streamId}, this, changeQuickRedirect, false, 34462, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayFail(errno, streamId);
        // Playback failures of other users' streams are left to the base class; only the student's
        // own stream switches the tile to ERROR_VIEW.
        if (!isSelf(streamId)) {
            return;
        }
        MvpMainActivity.L.e(TAG, "onPlayFail streamId:" + streamId);
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.ERROR_VIEW);
        }
    }

    @Override
    public void onRoomConnectStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 34463, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRoomConnectStateChange(state);
        MvpMainActivity.L.e(TAG, "onRoomConnectStateChange status:" + state);
        // Only state 2 resets the tile, and it passes false. If camera permission is held, the
        // surface is removed and LOADING_VIEW is shown, unless the low-performance or fast-mode
        // check then forces DEFAULT_VIEW.
        if (state == 2) {
            resetStreamStatus(false);
        }
    }

    @Override
    public void onRemoteUserJoined(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserJoined(streamId);
        // For join, unpublish and offline events alike, only the student's own stream id matters,
        // and the reaction is always a return to DEFAULT_VIEW.
        if (!isSelf(streamId) || ownerVideoAvatarView == null) {
            return;
        }
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onRemoteUserPublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34465, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserPublish(streamId);
    }

    @Override
    public void onRemoteUserUnpublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34466, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserUnpublish(streamId);
        if (!isSelf(streamId) || ownerVideoAvatarView == null) {
            return;
        }
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34467, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemoteUserOffLine(streamId);
        if (!isSelf(streamId) || ownerVideoAvatarView == null) {
            return;
        }
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onRestoreStudentState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34468, new Class[0], Void.TYPE).isSupported)
            return;
        super.onRestoreStudentState();
        // A null service counts as not in picture-in-picture, so the restore carries on to
        // handleOwnAvatarStream.
        IPictureInPictureComponentService pipService = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        if (pipService != null && pipService.isInPip()) {
            //画中画状态下不走推流的恢复逻辑
            MvpMainActivity.L.e(TAG, "onRestoreStudentState 画中画状态不走推流的恢复逻辑");
            return;
        }
        handleOwnAvatarStream();
    }

    @Override
    public void onLcsStateChanged(String streamId, int channelState) {
        if (PatchProxy.proxy(new Object[]{streamId, new Integer(channelState)}, this, changeQuickRedirect, false, 34469, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLcsStateChanged(streamId, channelState);
        if (!isSelf(streamId)) {
            return;
        }
        MvpMainActivity.L.e(TAG, "onLcsStateChanged streamId:" + streamId);
        // The own stream is re-subscribed on a long-connection state change: unsubscribing first
        // drops the old subscription before a new one is made, and the tile shows DEFAULT_VIEW in
        // the meantime.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        videoPlayerPresenter.unsubscribeStreamId(streamId);
        videoPlayerPresenter.subscribeStreamId(streamId, "");
    }

    @Override
    public void onLogout(boolean isFromLcs) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromLcs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34470, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLogout(isFromLcs);
        MvpMainActivity.L.e(TAG, "onLogout isFromLcs:" + isFromLcs);
        // Passing true makes resetStreamStatus show DEFAULT_VIEW instead of LOADING_VIEW after a
        // logout.
        resetStreamStatus(true);
    }

    /**
     * 直接推流
     */
    public void handleOwnAvatarStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Entry point for starting the own stream. It checks the fast-mode config, then camera
        // permission, and then either continues into startStreamOption or arms the avatar's camera
        // button to request permission.
        StyleConfigDTO.FastmodeOwnStreamDTO onStreamDTO = getFastmodeConf();
        //快速模式下，没有配置或配置关闭预览时不处理本地流
        if (LivingRoomViewModel.isFastMode(context)) {
            if (onStreamDTO == null || onStreamDTO.preview == 0) {
                return;
            }
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // With no permission service available, the method does nothing at all and the avatar
        // keeps whatever state it had.
        if (service != null) {
            if (service.hasPermissions("android.permission.CAMERA")) {
                startStreamOption();
            } else {
                //相机被禁
                MvpMainActivity.L.e("permissionResult class", "camera deny");
                // Tapping the camera on the avatar asks for permission through a dialog; the
                // answer reaches permissionCallback, which writes cameraPermission and so drives
                // cameraO.
                ownerVideoAvatarView.setCameraClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34482, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PermissionHelper helper = new PermissionHelper((Activity) context);
                        helper.applyCameraPermissionWithDialog((Activity) context, permissionCallback);
                    }
                });
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
            }
        }
    }

    /**
     * 重置状态
     *
     * @param isFromLcs true 时显示默认视图，否则显示加载视图
     */
    public void resetStreamStatus(boolean isFromLcs) {
        // Guard as in the other methods, with the boolean boxed as a Byte.
        if (PatchProxy.proxy(new Object[]{new Byte(isFromLcs ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34472, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the student's own tile is reset.
        if (!isSelf()) {
            return;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // Without camera permission, or without the permission service, the surface and status are
        // left untouched and only the check below can change the view.
        if (service != null && service.hasPermissions("android.permission.CAMERA")) {
            ownerVideoAvatarView.removeSurfaceView();
            if (isFromLcs) {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            } else {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
            }
        }
        // Runs after the permission branch, so it can override LOADING_VIEW. For example, with
        // isFromLcs false, permission held and fast mode on, the tile goes to LOADING_VIEW and
        // then to DEFAULT_VIEW.
        if (ClassRoomCheck.isInLowPerformanceOrFastMode((FragmentActivity) context, lessonId)) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * 开始本地预览，摄像头状态就绪时开始推流
     */
    public void startStreamOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Repeats the fast-mode gate from handleOwnAvatarStream because cameraO can call this
        // method directly when the permission flag turns true.
        StyleConfigDTO.FastmodeOwnStreamDTO onStreamDTO = getFastmodeConf();
        //快速模式下，没有配置或配置关闭预览时不处理本地流
        if (LivingRoomViewModel.isFastMode(context)) {
            if (onStreamDTO == null || onStreamDTO.preview == 0) {
                return;
            }
        }
        MvpMainActivity.L.e("permissionResult class", "camera allow");
        if (videoPlayerPresenter != null) {
            // MAIN_VIEW is set by startPublishStream, so a tile that has already published gets
            // its preview restarted through pushOwnStream. Any other state starts a fresh preview
            // here.
            if (((TeacherVideoAvatarView) ownerVideoAvatarView).currentType == TeacherVideoAvatarView.TeacherType.MAIN_VIEW) {
                pushOwnStream();
            } else {
                MvpMainActivity.L.e("permissionResult", "startPreview");
                SurfaceView temp = videoPlayerPresenter.startPreview();
                // The surface is handed to the view even when startPreview returned null; only the
                // visibility handling below is skipped in that case.
                ownerVideoAvatarView.addSurfaceView(temp);
                if (temp != null) {
                    // In normal screen layout the preview is visible. Otherwise it is hidden
                    // unless its R.id.micing_tag tag holds true, so a tile marked by that tag
                    // stays visible in other layouts.
                    if (ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInNormalScreenStatus()) {
                        temp.setVisibility(View.VISIBLE);
                    } else {
                        Object tag = temp.getTag(R.id.micing_tag);
                        // A null tag counts as false; a non-null tag must be a Boolean because of
                        // the unboxing cast.
                        if (tag == null || (boolean) tag == false) {
                            temp.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Publishes right away only when ownCameraStatus equals 1; otherwise publishing is
            // left to onFirstFrameCaptured, which also calls startPublishStream.
            if (videoPlayerPresenter.ownCameraStatus == 1) {
                startPublishStream();
            }
        }
    }

    public void pullUserStream(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 34474, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the student's own stream is subscribed; other stream ids are ignored.
        if (isSelf(streamId)) {
            SurfaceView temp = videoPlayerPresenter.subscribeStreamId(streamId, "");
            MvpMainActivity.L.e("pullUserStream", "subscribeStreamId:" + streamId);
            // The new surface is attached and the tile reset only while the avatar is not showing;
            // a tile that is already showing keeps its current surface even though the
            // subscription was renewed.
            if (!ownerVideoAvatarView.isShowing()) {
                MvpMainActivity.L.e("pullUserStream", "addSurfaceView DEFAULT_VIEW");
                ownerVideoAvatarView.addSurfaceView(temp);
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            }
        }
    }

    private void pushOwnStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("pushOwnStream", "addSurfaceView");
        SurfaceView mSurfaceView = videoPlayerPresenter.startPreview();
        // A null preview surface leaves the tile on DEFAULT_VIEW instead of attaching nothing.
        if (mSurfaceView == null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        } else {
            ownerVideoAvatarView.addSurfaceView(mSurfaceView);
        }
    }

    public void startPublishStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e(TAG, "startPublishStream startPublish ");
        // The tile is marked MAIN_VIEW before the fast-mode check. Even when nothing is published,
        // later calls to startStreamOption therefore take the pushOwnStream branch.
        ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW);
        StyleConfigDTO.FastmodeOwnStreamDTO fastModeOwnStreamDTO = getFastmodeConf();
        //快速模式下音视频流都配置关闭时不推流
        if (LivingRoomViewModel.isFastMode(context)) {
            // Publishing is skipped only when a config exists and both video and audio are 0. In
            // fast mode with a null config, the stream is published with nothing muted.
            if (fastModeOwnStreamDTO != null && fastModeOwnStreamDTO.video == 0 && fastModeOwnStreamDTO.audio == 0) {
                return;
            }
        }
        videoPlayerPresenter.startPublish(false);
        // Writes the static MvpController.publishVoice flag, which is shared beyond this instance.
        MvpController.publishVoice = false;
        //快速模式下单独关闭创建推流
        if (fastModeOwnStreamDTO != null && LivingRoomViewModel.isFastMode(context)) {
            if (fastModeOwnStreamDTO.video == 0) {
                videoPlayerPresenter.muteLocalVideo(true);
            }
            if (fastModeOwnStreamDTO.audio == 0) {
                videoPlayerPresenter.muteLocalAudio(true);
            }
        }
    }

    /**
     * Full teardown of the own stream, used when fast mode turns on and when picture-in-picture
     * starts. It stops the preview and the fast-mode publish, shows the default view with the
     * user's info, clears the camera click handler, detaches the surface and releases the view.
     */
    public void dealOwnStreamFastMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.stopPreview();
            videoPlayerPresenter.stopFastModePublish();
        }
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
        }
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.setCameraClickListener(null);
            ownerVideoAvatarView.removeSurfaceView();
            ownerVideoAvatarView.release();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // Observer removal needs a live activity to fetch the view model; if the activity is
        // already invalid, both observers stay registered and are not nulled.
        if (!LiveUtils.isActivityInvalid(this.context)) {
            LivingRoomViewModel viewModel = LivingRoomViewModel.get((FragmentActivity) this.context);
            viewModel.fastMode.removeObserver(fastModeO);
            fastModeO = null;
            LivingRoomViewModel cameraViewModel = LivingRoomViewModel.get((FragmentActivity) this.context);
            cameraViewModel.cameraPermission.removeObserver(cameraO);
            cameraO = null;
        }
        // Dropping the callback means a camera-permission result arriving after release is not
        // passed on.
        permissionCallback = null;
        if (userStatusManager != null) {
            // Removes the same instance added in the constructor.
            userStatusManager.removeInteractResultListener(ownerUserInteractResultListener);
        }
    }

    /**
     * Fast mode turning on tears the own stream down; turning off runs the full start path again,
     * including the permission check.
     */
    private Observer<Boolean> fastModeO = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean enable) {
            if (PatchProxy.proxy(new Object[] { enable }, this, changeQuickRedirect, false, 34486, new Class[] { Boolean.class }, Void.TYPE).isSupported)
                return;
            if (enable) {
                dealOwnStreamFastMode();
            } else {
                handleOwnAvatarStream();
            }
        }
    };
    /**
     * A true permission flag starts the preview and possibly publishing, while false only switches
     * the tile to the no-permission view without stopping a running preview.
     */
    private Observer<Boolean> cameraO = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean open) {
            if (PatchProxy.proxy(new Object[] { open }, this, changeQuickRedirect, false, 34488, new Class[] { Boolean.class }, Void.TYPE).isSupported)
                return;
            if (open) {
                startStreamOption();
            } else {
                ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW);
            }
        }
    };

    /**
     * 快速模式下本地流的配置，由子类提供，默认没有配置
     *
     * @return 本地流配置，可能为 null
     */
    public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
        // A null config has three effects in fast mode: handleOwnAvatarStream and
        // startStreamOption return early, startPublishStream publishes without muting, and outside
        // fast mode the value is not read.
        return null;
    }
}
