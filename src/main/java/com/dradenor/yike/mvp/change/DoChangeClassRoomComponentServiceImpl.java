/*
 * Sends each class-switch request either to an immediate switch or to a stash that is replayed
 * once the activity is back in the foreground. The constructor registers a 31050 consumer that
 * calls changeClassRoom. onStop and onStart toggle mIsStop, and every onResume posts mChangeRun to
 * run one second later; it passes any stashed SwitchBean to the assistant and then clears it.
 * During picture-in-picture no switch is performed: a switch to a different room closes the
 * activity instead. onDestroy releases the assistant and unregisters the consumer.
 */
package com.dradenor.yike.mvp.change;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.util.RoomLogger;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.change.utils.ChangeClassRoomAssistant;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;

public class DoChangeClassRoomComponentServiceImpl extends AbsComponentServiceV2 implements DoChangeClassRoomComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-ChangeClassRoom";
    private ChangeClassRoomAssistant assistant;
    /**
     * Replays a switch stashed while the activity was stopped. With nothing stashed it does
     * nothing, so posting it on every resume has no effect in that case.
     */
    private Runnable mChangeRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34299, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (DoChangeClassRoomComponentServiceImpl.this.mSwitchBean != null) {
                RoomLogger.Companion.e(DoChangeClassRoomComponentServiceImpl.TAG, "切换教室：回到前台，直接执行");
                if (DoChangeClassRoomComponentServiceImpl.this.assistant != null) {
                    DoChangeClassRoomComponentServiceImpl.this.assistant.doChangeClassRoom(DoChangeClassRoomComponentServiceImpl.this.mSwitchBean);
                }
                // Clearing the stash after the call keeps a later resume from performing the same
                // switch again.
                DoChangeClassRoomComponentServiceImpl.this.mSwitchBean = null;
            }
        }
    };
    private LiveBaseActivity activity;
    private ChangeClassRoomSignalMessageConsumer consumer;
    private IActivity iActivity;
    /**
     * True from onStop until the next onStart; changeClassRoom reads it to choose between
     * switching now and stashing.
     */
    private boolean mIsStop = false;
    /**
     * Holds at most one pending switch. changeClassRoom clears it before deciding, so a newer
     * request replaces an older one, and mChangeRun consumes it.
     */
    private SwitchBean mSwitchBean;

    public DoChangeClassRoomComponentServiceImpl(CoreType coreType, IActivity iActivity) {
        super(coreType);
        this.activity = iActivity.getContext();
        this.iActivity = iActivity;
        this.assistant = new ChangeClassRoomAssistant(iActivity);
        // The consumer gets the course and lesson ids that were current at construction, so its
        // auditing check always looks up that lesson's room mode.
        this.consumer = new ChangeClassRoomSignalMessageConsumer(this, iActivity.getData().courseId, iActivity.getData().lessonId);
        // Signals are delivered from construction onward, and onDestroy undoes this registration.
        registerReceiver(this.consumer);
    }

    @Override // com.dradenor.yike.mvp.change.DoChangeClassRoomComponentService
    public void changeClassRoom(SwitchBean switchBean) {
        if (PatchProxy.proxy(new Object[]{switchBean}, this, changeQuickRedirect, false, 34294, new Class[]{SwitchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        IPictureInPictureComponentService iPictureInPictureComponentService = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        // A missing picture-in-picture service counts as not being in picture-in-picture, so the
        // normal path below runs.
        if (iPictureInPictureComponentService != null && iPictureInPictureComponentService.isInPip()) {
            MvpData data = this.iActivity.getData();
            EnterRoomLogger.info("画中画开启，切换教室：newLiveRoomId =" + switchBean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
            // Example: current room 1001 and target 1001 means there is nothing to switch, so the
            // method returns without a toast.
            if (data.liveRoomId == switchBean.toLiveRoomId) {
                EnterRoomLogger.info("画中画开启，不显示toast");
                return;
            }
            EnterRoomLogger.info("画中画开启，收到切课信令，上课老师已变更，请重新进入教室～");
            ToastUtil2.showToast((CharSequence) "上课老师已变更，请重新进入教室～");
            // A different room during picture-in-picture shows a toast asking the user to re-enter
            // and closes the activity. Nothing is stashed, so no switch follows.
            this.activity.finish();
            return;
        }
        // Cancels a pending replay and drops the stash so that an earlier stashed switch does not
        // run on top of this newer one.
        this.activity.removeCallbacks(this.mChangeRun);
        this.mSwitchBean = null;
        // Example: a signal arrives after onStop and is stored here. onStart then clears the flag,
        // onResume posts mChangeRun, and about 1000 ms later the assistant performs the switch.
        if (this.mIsStop) {
            RoomLogger.Companion.e(TAG, "切换教室：非前台，暂存数据");
            this.mSwitchBean = switchBean;
            return;
        }
        RoomLogger.Companion.e(TAG, "切换教室：前台，直接执行");
        this.assistant.doChangeClassRoom(switchBean);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34295, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        // The replay is posted on every resume. A changeClassRoom call within the next second
        // cancels it before it runs.
        this.activity.postDelayed(this.mChangeRun, 1000L);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34296, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(lifecycleOwner);
        this.mIsStop = false;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34297, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        this.mIsStop = true;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34298, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        ChangeClassRoomAssistant changeClassRoomAssistant = this.assistant;
        // The assistant releases its resources before the consumer is unregistered.
        if (changeClassRoomAssistant != null) {
            changeClassRoomAssistant.release();
        }
        if (this.consumer != null) {
            unRegisterReceiver(this.consumer);
            // Nulling the field makes a repeated onDestroy skip the unregister call.
            this.consumer = null;
        }
    }
}
