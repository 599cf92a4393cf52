/*
 * Live-room activity that builds one presenter for the room's live type and initialises it, once
 * the base class has created the activity and the room data passes the validity check. The chosen
 * controller is stored in the inherited mPresenter field. The lifecycle overrides wrap the base
 * calls in ActivityAgent start and end traces. Picture-in-picture changes go to a component
 * service that is looked up at the moment of each change.
 */
package com.dradenor.yike.mvp;

import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.homework.annotation.PageConfig;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.change.DoChangeClassRoomComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.hx.HxMvpController;
import com.dradenor.yike.mvp.mathimpl.MathMvpController;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.ssr.SsrController;
import com.dradenor.yike.mvp.ssr.utils.SsrEvent;
import com.dradenor.yike.mvp.util.DeviceChecker;

@PageConfig(page = "livePage", flag = true)
public class MvpMainActivity extends AbsLiveRoomActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 33846, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onCreate", true);
        super.onCreate(bundle);
        // Invalid room data finishes the activity without building a controller. The end trace is
        // still sent, so both exits of onCreate close the trace.
        if (isDataInvalid()) {
            finish();
            ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onCreate", false);
            return;
        }
        // The toast appears only when LiveManager reports debug mode.
        if (LiveManager.isDebug()) {
            ToastUtil2.showToast((CharSequence) "直播间");
        }
        buildOrRebuildController();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onCreate", false);
    }

    @Override
    public void buildOrRebuildController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData data = getData();
        // Checked once up front. It only decides whether a not-recommended-device event is logged,
        // never which controller is built.
        boolean isNotRecommendedSupportDevice = DeviceChecker.isNotRecommendedSupportDevice(this);
        // There are three outcomes. An Hx-type room with liveType 9 gets SsrController, any other
        // Hx-type room gets HxMvpController, and every non-Hx room gets MathMvpController. For
        // example, a liveType of 9 that RoomData.isHxType rejects still falls to
        // MathMvpController.
        if (RoomData.isHxType(data.liveType)) {
            if (9 == data.liveType) {
                this.mPresenter = new SsrController(this, data);
                SsrEvent.onEvent(SsrEvent.YK_N425_1_3);
            } else {
                this.mPresenter = new HxMvpController(this, data);
                if (isNotRecommendedSupportDevice) {
                    EventLogger.onEvent(MvpStat.YK_N325_6_1);
                }
            }
        } else {
            this.mPresenter = new MathMvpController(this, data);
            if (isNotRecommendedSupportDevice) {
                EventLogger.onEvent(MvpStat.YK_N325_5_1);
            }
        }
        ((LiveBasePresenter) this.mPresenter).init();
        new DoChangeClassRoomComponentServiceImpl(ComponentServiceLocator.getInstance(), this).install();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start and end traces bracket super.onStart, so the recorded span covers only the base
        // class work.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33851, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.MvpMainActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        IPictureInPictureComponentService pip = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        if (pip != null) {
            pip.pipStatusChange(isInPictureInPictureMode);
        }
    }
}
