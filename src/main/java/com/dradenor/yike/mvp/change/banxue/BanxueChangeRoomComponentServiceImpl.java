/*
 * Applies the same foreground-or-stash handling as the regular change-classroom service to the
 * banxue switch signal, keeping an app router string next to the SwitchBean. The constructor
 * registers a 31055 consumer that calls changeBanxueClassRoom. onStop and onStart flip mIsStop,
 * and each onResume posts mChangeRun one second later to pass any stashed bean and the latest
 * router to the assistant. There is no picture-in-picture check, and onDestroy only unregisters
 * the consumer.
 */
package com.dradenor.yike.mvp.change.banxue;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.util.RoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;

public class BanxueChangeRoomComponentServiceImpl extends AbsComponentServiceV2 implements IBanxueChangeRoomComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "cs-ChangeClassRoom";
    private BanxueChangeClassRoomAssistant assistant;
    /**
     * Runs only when a bean is stashed, pairing it with mAppRouter, which the same
     * changeBanxueClassRoom call wrote.
     */
    private Runnable mChangeRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34306, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (BanxueChangeRoomComponentServiceImpl.this.mSwitchBean != null) {
                RoomLogger.Companion.e(BanxueChangeRoomComponentServiceImpl.TAG, "切换教室：回到前台，直接执行");
                if (BanxueChangeRoomComponentServiceImpl.this.assistant != null) {
                    BanxueChangeRoomComponentServiceImpl.this.assistant.doChangeClassRoom(BanxueChangeRoomComponentServiceImpl.this.mSwitchBean, BanxueChangeRoomComponentServiceImpl.this.mAppRouter);
                }
                // Clearing the stash keeps later resumes from repeating this switch.
                BanxueChangeRoomComponentServiceImpl.this.mSwitchBean = null;
            }
        }
    };
    private LiveBaseActivity activity;
    private BanxueChangeRoomSignalMessageConsumer consumer;
    /**
     * True from onStop until the next onStart; it decides whether a request runs now or is
     * stashed.
     */
    private boolean mIsStop = false;
    private SwitchBean mSwitchBean;
    /**
     * The router of the most recent request, whether it ran at once or was stashed.
     */
    private String mAppRouter;

    public BanxueChangeRoomComponentServiceImpl(CoreType coreType, IActivity iActivity) {
        super(coreType);
        this.activity = iActivity.getContext();
        this.assistant = new BanxueChangeClassRoomAssistant(iActivity);
        this.consumer = new BanxueChangeRoomSignalMessageConsumer(this, iActivity.getData().courseId, iActivity.getData().lessonId);
        registerReceiver(this.consumer);
    }

    @Override
    public void changeBanxueClassRoom(SwitchBean switchBean, String appRouter) {
        if (PatchProxy.proxy(new Object[]{switchBean, appRouter}, this, changeQuickRedirect, false, 34301, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any replay still pending from the last resume, so an older stashed switch cannot
        // run after this newer request.
        this.activity.removeCallbacks(this.mChangeRun);
        // The router is written before the branch, so a stashed bean and the router always come
        // from the same request.
        this.mAppRouter = appRouter;
        // While stopped, each new request overwrites mSwitchBean, so only the latest stashed
        // switch survives.
        if (this.mIsStop) {
            RoomLogger.Companion.e(TAG, "切换教室：非前台，暂存数据");
            this.mSwitchBean = switchBean;
            return;
        }
        RoomLogger.Companion.e(TAG, "切换教室：前台，直接执行");
        // Dropping the stash here covers a foreground request inside the one-second window.
        // Example: a bean stashed during stop, then a new request just after resume; the
        // removeCallbacks above cancels the replay, and only the new bean runs.
        this.mSwitchBean = null;
        this.assistant.doChangeClassRoom(switchBean, mAppRouter);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34302, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(lifecycleOwner);
        // Posted on every resume; with nothing stashed the runnable returns without acting.
        this.activity.postDelayed(mChangeRun, 1000L);
    }

    @Override
    public void onStart(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34303, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(lifecycleOwner);
        this.mIsStop = false;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34304, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        this.mIsStop = true;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34305, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Nulling the field prevents a second unregister if onDestroy runs again.
        if (this.consumer != null) {
            unRegisterReceiver(this.consumer);
            this.consumer = null;
        }
    }
}
