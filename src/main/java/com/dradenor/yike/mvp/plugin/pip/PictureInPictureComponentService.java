/*
 * Manages picture-in-picture mode for a live room component: it decides whether the activity may
 * enter it, starts the system request, and tracks entry and exit. enterPip runs device,
 * interaction and permission checks and may stop at a toast or a dialog; otherwise it notifies
 * every PipStatusListener through onStartEnter and then asks the activity to enter PIP at a 4:3
 * ratio. The host reports the real mode through pipStatusChange, which fans onEnteredPip or
 * onExitPip out to the listeners on the main thread. A built-in listener arms a 5-second timeout
 * that finishes the activity when no entry arrives. Lifecycle callbacks keep isStop current and
 * release observers, dialogs, listeners and the timeout in onDestroy.
 */
package com.dradenor.yike.mvp.plugin.pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.ranking.service.IRankingComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

@ServiceName(name = "")
public class PictureInPictureComponentService extends AbsComponentService implements IPictureInPictureComponentService {
    /**
     * Hot-patch redirect shared by the class; whenever PatchProxy reports a call as supported, the
     * method returns at once (or returns the patched result) and skips its own body, here and in
     * every method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger2 L = new Logger2("", true);
    //内部主线程Handler
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, becomes false in onStart and true again in onStop and onDestroy; onExitPip
     * reads it to decide whether leaving PIP should close the activity.
     */
    private boolean isStop = true;
    //当前的画中画状态
    private boolean pipStatus = false;
    //当前的画中画状态，在enterPip后直接变true
    private boolean prePipStatus = false;
    //关闭互动弹窗
    private LiveRoomDialog closeInteractDialog = null;
    //授权弹窗
    private PermissionDialog permissionDialog = null;
    //画中画状态监听集合
    private List<PipStatusListener> statusListenerList = new ArrayList<>();
    //顶号监听
    private Observer<Boolean> observer = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean aBoolean) {
            // Nothing after this check looks at aBoolean, so any value the kickedOut LiveData
            // emits triggers the handling below.
            if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 40982, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reacts only on API 24+ while isInPip() is true, which also covers the window between
            // onStartEnter and the system's confirmation; outside PIP nothing happens here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPip()) {
                ToastUtil2.showToast((CharSequence) "此账号在其他设备登陆，已退出直播间～");
                L.e("onLogout", "");
                RoomBaseActivity activity = (RoomBaseActivity) getControllerProvider().getActivity();
                // Finishing 1500 ms later keeps the activity alive long enough for the toast to be
                // seen.
                activity.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40984, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        activity.finish();
                    }
                }, 1500);
            }
        }
    };
    /**
     * Supplies liveStatus to the lesson listener; onDestroy null-checks it before detaching that
     * listener.
     */
    private UserStatusManager statusManager;
    private UserStatusManager.DefaultUserStatusChangeListenerImpl lessonStatusListener;

    //通用设置,一段时间未成功进入处理
    private Runnable checkRun = () -> {
        // Runs only if the timeout armed in onStartEnter was not removed by onEnteredPip, meaning
        // the system never confirmed entry within 5 seconds.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("status", "通用处理，进入后没收到回调，进入失败，退出");
        ToastUtil2.showToast((CharSequence) "画中画启动失败，请重试～");
        RoomBaseActivity activity = (RoomBaseActivity) getControllerProvider().getActivity();
        // The extra 2000 ms lets the failure toast show, so the activity closes about 7 seconds
        // after entry began.
        activity.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40985, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e("status", "通用处理，执行关闭");
                activity.finish();
            }
        }, 2000);
    };

    protected long courseId;
    protected long lessonId;

    /**
     * Stores the identifiers and status manager, then registers listeners; registration here means
     * every listener is in place before any enterPip call can notify them.
     */
    public PictureInPictureComponentService(CoreType coreType, UserStatusManager statusManager, long courseId, long lessonId) {
        super(coreType);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.statusManager = statusManager;

        // The lesson-status listener and kick-out observer are attached only when
        // PictureInPictureUtil.isSwiOn accepts this course and lesson; otherwise
        // lessonStatusListener stays null and onDestroy skips its removal.
        if (PictureInPictureUtil.isSwiOn(courseId, lessonId)) {
            //下课时若在画中画中，提示用户退出教室
            lessonStatusListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLessonStatusUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40986, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLessonStatusUpdate();
                    // Only liveStatus 2 shows the end-of-class toast, and only while in or
                    // entering PIP.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPip() && PictureInPictureComponentService.this.statusManager.liveStatus == 2) {
                        ToastUtil2.showToast((CharSequence) "老师已经下课啦，请返回并退出教室吧～");
                    }
                }
            };
            statusManager.addChangeListener(lessonStatusListener);

            //顶号状态监听
            LivingRoomViewModel livingModel = ViewModelProviders.of((LiveBaseActivity) coreType.getActivity()).get(LivingRoomViewModel.class);
            // observeForever is not tied to a lifecycle, so the observer stays registered until
            // onDestroy removes it; LiveData ignores removal of an observer it never received.
            livingModel.kickedOut.observeForever(observer);
        }

        //状态上传
        addPipStatusListener(new PipStatusUpload(courseId, lessonId));
        //状态监听
        addPipStatusListener(new PipStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartEnter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40987, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //关闭排行榜
                IRankingComponentService rankingService = ComponentServiceLocator.getInstance().getService(IRankingComponentService.class);
                // The ranking service may be absent from the locator; a null lookup just skips
                // closing it.
                if (rankingService != null) {
                    rankingService.closeRank();
                }

                L.e("status", "");
                L.e("status", "通用处理，开启监听");
                //设置一个监听，5秒后自动回调监听，没成功就退出
                ((RoomBaseActivity) getControllerProvider().getActivity()).postDelayed(checkRun, 5 * 1000);
                // Setting this before the system answers makes isInPip() true during the entry
                // attempt, so kick-out and lesson checks already treat the room as in PIP.
                prePipStatus = true;
            }

            @Override
            public void onEnteredPip() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40988, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.sendEvent(MvpStat.GGG_001, new String[]{});

                L.e("status", "");
                //移除一段时间后回调的监听
                ((RoomBaseActivity) getControllerProvider().getActivity()).removeCallbacks(checkRun);
                prePipStatus = true;
            }

            @Override
            public void onExitPip() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40989, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.sendEvent(MvpStat.GGG_001, new String[]{});

                L.e("status", isStop + "");
                // When PIP exits while the activity is stopped, the window was dismissed rather
                // than expanded, so the activity is finished; after an expand onStart has already
                // cleared isStop and the room stays open.
                if (isStop) {
                    L.e("status", "");
                    if (getControllerProvider() != null && getControllerProvider().getActivity() != null) {
                        ((FragmentActivity) getControllerProvider().getActivity()).finish();
                    }
                }
                // Clears the early flag so isInPip() now depends on pipStatus alone.
                prePipStatus = false;
            }
        });
    }

    public long getLessonId() {
        return lessonId;
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 40968, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(lifecycleOwner);
        // Marks the activity visible again; the exit handler relies on this to tell an expand from
        // a dismiss.
        isStop = false;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 40969, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        isStop = true;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 40970, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);

        //释放顶号监听
        LivingRoomViewModel livingModel = ViewModelProviders.of((LiveBaseActivity)controllerProvider.getActivity()).get(LivingRoomViewModel.class);
        livingModel.kickedOut.removeObserver(observer);

        if (statusManager != null && lessonStatusListener != null) {
            statusManager.removeChangeListener(lessonStatusListener);
        }

        //释放弹窗
        if (closeInteractDialog != null) {
            closeInteractDialog.dismiss();
            closeInteractDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // Clearing listeners means pipStatusChange calls arriving after destruction notify nobody;
        // removing checkRun stops a pending timeout from finishing the activity later.
        isStop = true;
        statusListenerList.clear();
        ((RoomBaseActivity) getControllerProvider().getActivity()).removeCallbacks(checkRun);
    }

    /**
     * 显示互动弹窗
     */
    private void showClosInteractDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At most one interaction dialog exists; a repeated request replaces the old one rather
        // than stacking.
        if (closeInteractDialog != null) {
            closeInteractDialog.dismiss();
            closeInteractDialog = null;
        }

        // Returns without showing anything when the host activity is not a RoomBaseActivity,
        // because the later postDelayed calls need that type.
        if (!(getControllerProvider().getActivity() instanceof RoomBaseActivity)) {
            L.e("manager", "互动题弹窗，类型转换问题，类对象有问题");
            DebugUtil.debugToast("");
            return;
        }
        RoomBaseActivity activity = (RoomBaseActivity) getControllerProvider().getActivity();
        closeInteractDialog = new LiveRoomDialog();

        closeInteractDialog.init(activity);
        closeInteractDialog.updateAttrs("老师正在互动期间哦～\n如已提交作答，可点击进入画中画模式", "", "", "");
        closeInteractDialog.getTvContent().setGravity(Gravity.CENTER_HORIZONTAL);
        closeInteractDialog.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40991, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //关闭互动
                IControlBarComponentService controlBarCs = ComponentServiceLocator.getInstance().getService(IControlBarComponentService.class);
                if (controlBarCs != null) {
                    L.e("manager", "互动题弹窗，用户选择关闭互动进入画中画");
                    // Forces all open interactions closed so a retry of enterPip can pass its
                    // hasInteract check.
                    controlBarCs.forceFinishAllInteracts("画中画模式关闭互动进入画中画");
                } else {
                    L.e("manager", "互动题弹窗，用户选择关闭，无服务异常");
                }
                // The 500 ms delay gives the forced close time to land before enterPip reruns
                // every check; if an interaction is still reported, the dialog appears again.
                activity.postDelayed(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40992, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    //主动触发进入画中画
                    L.e("manager", "互动题弹窗，自动触发进入");
                    enterPip();
                }, 500);
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40990, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //取消
                L.e("manager", "互动题弹窗，用户选择留下");
            }
        });
        closeInteractDialog.show();
    }

    /**
     * 显示授权弹窗
     */
    private void showPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like the interaction dialog, only one permission dialog is kept alive.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        permissionDialog = new PermissionDialog((Activity) getControllerProvider().getActivity());
        permissionDialog.showPermissionDialog("请开启启画中画权限后再使用哦～", "", 0, new PermissionDialog.IDialogCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40994, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e("manager", "权限弹窗，用户选择去开启");
                // Only opens the permission request; nothing here retries enterPip, so the user
                // must trigger entry again after granting.
                PictureInPictureUtil.requestPermission(getControllerProvider().getActivity());
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40993, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e("manager", "权限弹窗，用户选择不开启");
            }
        });
    }

    @Override
    public void enterPip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("manager", "点击进入画中画");
        // Checks run in a fixed order, and the first failure returns: OS support, device
        // performance, interactions, then permission.
        if (!PictureInPictureUtil.isSupport()) {
            ToastUtil2.showToast((CharSequence) "请先将设备系统升级到Android 8.0及以上哦～");
            L.e("manager", "设备不支持画中画，可能是android8以下设备");
            return;
        }
        if (!PictureInPictureUtil.isRecommend()) {
            ToastUtil2.showToast((CharSequence) "设备性能较低，无法使用画中画功能哦～");
            L.e("manager", "设备性能不足，退出");
            return;
        }
        // A missing interaction service skips both interaction checks instead of blocking entry.
        IMixPipInteractService interactService = ComponentServiceLocator.getInstance().getService(IMixPipInteractService.class);
        if (interactService != null) {
            // A blacklisted interaction blocks PIP outright with a toast, while an ordinary
            // interaction only prompts the user to close it.
            if (interactService.hasBlackInteract()) {
                ToastUtil2.showToast((CharSequence) "此互动期间无法使用画中画功能哦～");
                return;
            }
            //如果当前有互动，弹窗提示用户是否关闭
            if (interactService.hasInteract()) {
                L.e("manager", "当前有互动题，弹窗提示，退出");
                showClosInteractDialog();
                return;
            } else {
                L.e("manager", "当前无互动题，继续判断");
            }

        } else {
            L.e("manager", "找不到互动题服务，继续判断");
        }
        // Missing permission shows the permission dialog and stops, so no listener gets
        // onStartEnter.
        if (!PictureInPictureUtil.hasPermission(getControllerProvider().getActivity())) {
            L.e("manager", "无画中画权限，退出");
            showPermissionDialog();
            return;
        }
        L.e("status", "画中画监听，状态变化 = 开始进入");
        // Listeners are told synchronously, before the system request is posted, so the entry
        // timeout is armed even if the request later throws.
        for (PipStatusListener pipStatusListener : statusListenerList) {
            L.e("status", "画中画监听，触发监听 = " + pipStatusListener.getClass().getName());
            pipStatusListener.onStartEnter();
        }
        RoomBaseActivity activity = (RoomBaseActivity) getControllerProvider().getActivity();
        // The request runs on a later turn of the activity's message queue, after the current
        // click handling, with a fixed 4:3 window.
        activity.post(() -> {
            if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 40980, new Class[]{RoomBaseActivity.class}, Void.TYPE).isSupported) {
                return;
            }
            final PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            final Rational aspectRatio = new Rational(4, 3);
            mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio);
            // Both exceptions are only logged; the failure toast and the close then come from the
            // 5-second timeout.
            try {
                activity.enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
            } catch (IllegalArgumentException e) {
                L.e("status", "IllegalArgumentException error:" + e.getMessage());
            } catch (IllegalStateException e) {
                L.e("status", "IllegalStateException error:" + e.getMessage());
            }
        });
    }

    @Override
    public void addPipStatusListener(PipStatusListener pipListener) {
        if (PatchProxy.proxy(new Object[]{pipListener}, this, changeQuickRedirect, false, 40974, new Class[]{PipStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("status", "" + pipListener.getClass().getName());
        // No duplicate check: a listener added twice is notified twice, and
        // removePipStatusListener drops just the first matching entry.
        statusListenerList.add(pipListener);
    }

    @Override
    public void removePipStatusListener(PipStatusListener pipListener) {
        if (PatchProxy.proxy(new Object[]{pipListener}, this, changeQuickRedirect, false, 40975, new Class[]{PipStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("status", "" + pipListener.getClass().getName());
        statusListenerList.remove(pipListener);
    }

    @Override
    public boolean isInPip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40976, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        L.e("status", "画中画判断，pipStatus = " + pipStatus + "" + prePipStatus);
        // True once entry has started even before the system confirms it, and false only after an
        // exit has been reported and pipStatus is false.
        return pipStatus || prePipStatus;
    }

    @Override
    public void pipStatusChange(boolean isPip) {
        if (PatchProxy.proxy(new Object[]{isPip ? (byte) 1 : 0}, this, changeQuickRedirect, false, 40977, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e("status", "" + (isPip ? "" : ""));
        // Repeated reports of the same state are ignored, so each listener sees one onEnteredPip
        // or onExitPip per real transition.
        if (this.pipStatus == isPip) {
            L.e("status", "画中画监听，状态无变化，过滤通知");
            return;
        }
        this.pipStatus = isPip;
        for (PipStatusListener pipStatusListener : statusListenerList) {
            // Each listener gets its own main-thread post carrying the isPip captured here, so
            // callbacks keep the reported order even when pipStatusChange is called off the main
            // thread.
            handler.post(() -> {
                if (PatchProxy.proxy(new Object[]{pipStatusListener, isPip ? (byte) 1 : 0}, null, changeQuickRedirect, true, 40979, new Class[]{PipStatusListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                L.e("status", "画中画监听，触发监听 = " + pipStatusListener.getClass().getName());
                if (isPip) {
                    pipStatusListener.onEnteredPip();
                } else {
                    pipStatusListener.onExitPip();
                }
            });
        }
    }

    @Override
    public void onLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("onLogout", "用户退出直播间");
        // Finishes the activity whether or not PIP is active, unlike the kick-out observer, which
        // acts only while in PIP.
        Activity activity = (Activity) getControllerProvider().getActivity();
        activity.finish();
    }
}
