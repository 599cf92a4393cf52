/*
 * Hosts the recorded-lesson page on AbsLiveRoomActivity. onCreate closes the page when the room
 * data is invalid. Otherwise it restores a saved playback start position into
 * RecordPlayTimeViewModel, builds a MixController presenter with two change-room component
 * services, and records the screen size. onSaveInstanceState writes the current start position
 * under the same key, so the position survives re-creation. Picture-in-picture changes go to the
 * IPictureInPictureComponentService from ComponentServiceLocator after some size readings are
 * filtered out. Each lifecycle override is wrapped in ActivityAgent traces.
 */
package com.dradenor.yike.mvp.record;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.page.PageConfig;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.change.DoChangeClassRoomComponentServiceImpl;
import com.dradenor.yike.mvp.change.banxue.BanxueChangeRoomComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.player.PlayControllerComponentService;

import java.util.Set;

@PageConfig(name = "recordPage", enable = true)
public class RecordActivity extends AbsLiveRoomActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bundle key written by onSaveInstanceState and read back by onCreate for the playback start
     * position.
     */
    private static final String SAVE_PLAY_START_POSITION = "PLAY_START_POSITION";
    /**
     * Screen size taken in onCreate and compared against live display metrics in
     * onPictureInPictureModeChanged. Both stay 0 if onCreate exits early for invalid data.
     */
    private int actualHeight, actualWidth;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 43378, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", true);
        // super.onCreate has to run even on the early-exit path, because Android throws if an
        // Activity's onCreate skips it. An invalid page then finishes without building a presenter
        // or reading the screen size.
        super.onCreate(savedInstanceState);
        if (isDataInvalid()) {
            finish();
            // The closing trace is emitted on this path too, so the opening onCreate trace always
            // gets its pair.
            ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", false);
            return;
        }

        // Only a re-created Activity whose earlier instance saved a position has this key. The
        // value is seeded before buildOrRebuildController, so it is already set when the presenter
        // is built.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_PLAY_START_POSITION)) {
            int startPos = savedInstanceState.getInt(SAVE_PLAY_START_POSITION);
            RecordPlayTimeViewModel.get(this).startPosition.setValue(startPos);
            L.e("", "save Instance startPos " + startPos);
        }
        buildOrRebuildController();
        // Screen size is read once, after the presenter exists. It is not refreshed on rotation,
        // since onConfigurationChanged only logs metrics.
        actualHeight = DeviceUtil.getScreenHeight();
        actualWidth = DeviceUtil.getScreenWidth();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onCreate", false);

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 43379, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // A position is saved only when the presenter is a MixController with a non-null play
        // controller service. Otherwise nothing is written, and the next onCreate skips the
        // restore.
        if (mPresenter instanceof MixController) {
            PlayControllerComponentService componentService = ((MixController) mPresenter).getPlayControllerComponentService();
            if (componentService != null) {
                int pos = componentService.getCurrentStartPos();
                outState.putInt(SAVE_PLAY_START_POSITION, pos);
            }
        }

    }

    @Override
    public void buildOrRebuildController() {
        // Replaces mPresenter with a fresh MixController on the current getData() and calls init.
        // It then installs the classroom-change and Banxue change-room services, each tied to this
        // Activity, into the shared ComponentServiceLocator. Every call creates and installs new
        // instances.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpData data = getData();
        mPresenter = new MixController(this, data);
        ((LiveBasePresenter) mPresenter).init();

        new DoChangeClassRoomComponentServiceImpl(ComponentServiceLocator.getInstance(), this).install();
        new BanxueChangeRoomComponentServiceImpl(ComponentServiceLocator.getInstance(), this).install();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInPictureInPictureMode ? (byte) 1 : (byte) 0), newConfig}, this, changeQuickRedirect, false, 43381, new Class[]{Boolean.TYPE, Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        PictureInPictureComponentService.L.e("manager", "onPictureInPictureModeChanged: isInPictureInPictureMode = " + isInPictureInPictureMode);

        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the default display of the application context's window manager, in
        // pixels.
        WindowManager wm = (WindowManager) LiveManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        PictureInPictureComponentService.L.e("manager", "onPictureInPictureModeChanged，宽高信息： metrics.widthPixels = " + metrics.widthPixels + ", actualWidth = " + actualWidth + ", metrics.heightPixels = " + metrics.heightPixels + ", actualHeight = " + actualHeight);

        // Drops the callback when leaving PiP while the display is narrower than the width
        // captured in onCreate and no taller than that height. Example: with 1080x2340 recorded, a
        // false callback with metrics 720x1600 is dropped. The same callback with 1080x2340
        // passes, because the width is not less.
        if (metrics.widthPixels < actualWidth && metrics.heightPixels <= actualHeight && !isInPictureInPictureMode) {
            PictureInPictureComponentService.L.e("manager", "onPictureInPictureModeChanged: 宽高数据异常，过滤通知");
            return;
        }

        IPictureInPictureComponentService pictureInPictureComponentService =
                ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);

        // The service may be missing from the locator; then the change is only logged.
        if (pictureInPictureComponentService != null) {
            pictureInPictureComponentService.pipStatusChange(isInPictureInPictureMode);
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onUserLeaveHint();
        PictureInPictureComponentService.L.d("manager", "onUserLeaveHint");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 43383, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The metrics are read only for the log; actualWidth and actualHeight keep their onCreate
        // values.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) LiveManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        PictureInPictureComponentService.L.d("debug", "onConfigurationChanged metrics: " + metrics);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On API 21 and up, finishAndRemoveTask closes the Activity and removes its task. Then the
        // first app task whose base intent has CATEGORY_LAUNCHER is moved to the front, and only
        // that first match moves. Below 21 the plain finish is used. The invalid-data exit in
        // onCreate also goes through here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
            ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.AppTask appTask : manager.getAppTasks()) {
                Set<String> set = appTask.getTaskInfo().baseIntent.getCategories();
                // getCategories returns null for an intent without categories, hence the null
                // check before contains.
                if (set != null && set.contains(Intent.CATEGORY_LAUNCHER)) {
                    appTask.moveToFront();
                    break;
                }
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lifecycle overrides bracket the super call with an ActivityAgent start trace (true) and
        // end trace (false) under this class name.
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43388, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.yike.mvp.record.RecordActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
