/*
 * Decides whether a playback can open on a device whose performance is unknown. It reads the
 * highest OpenGL ES version the device supports. If that reaches 2.0, it opens the room at once
 * through the playback entry helper; otherwise it shows the low-performance warning and opens the
 * room only if the user confirms. The activity and entry info kept from the constructor serve both
 * paths.
 */
package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;

/**
 * Before a playback opens on a device of unknown performance: the courseware draws with WebGL,
 * which needs OpenGL ES 2.0. With it the lesson opens; without it the low-performance warning
 * decides.
 */
public class WebglBeforePlaybackJumpCheck {
    private final Activity activity;
    private final PlaybackEnterInfo info;

    public WebglBeforePlaybackJumpCheck(Activity activity, PlaybackEnterInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void check() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo config = am == null ? null : am.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low 16,
        // so 0x20000 is 2.0 and 0x30000 (3.0) also passes; a null service or config falls through
        // to the warning.
        if (config != null && config.reqGlEsVersion >= 0x20000) {
            MvpPlayBackEntryHelper.getInstance().startEntryRoom(activity, info);
            return;
        }
        MvpDevPerDialogHelper.showLowPerUpdate(activity, new OnDialogBtnClickListener() {
            // Cancelling does nothing, so the room is not opened and the user stays on the current
            // page.
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                MvpPlayBackEntryHelper.getInstance().startEntryRoom(activity, info);
            }
        }, null);
    }
}
