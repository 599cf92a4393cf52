/*
 * Implements LiveMVPActionService for MVP live activities: routerStopPreviewVideo reaches the
 * activity's video presenter and stops both its preview and its fast-mode publishing, while init
 * does nothing.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.router.service.LiveMVPActionService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class LiveMVPActionUtil implements LiveMVPActionService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void routerStopPreviewVideo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44887,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Activities that are not IActivity, or that have no video presenter, are left untouched;
        // the preview is stopped before fast-mode publishing.
        if (activity instanceof IActivity) {
            MvpVideoPlayerPresenter playerPresenter = ((IActivity) activity).getPresenter().getVideoPresenter();
            if (playerPresenter != null) {
                playerPresenter.stopPreview();
                playerPresenter.stopFastModePublish();
            }
        }
    }
}
