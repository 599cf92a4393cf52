/*
 * Runs the steps for entering a class: it stops background preloading and playback caching, then
 * marks the room as entered. Each service is looked up through ServiceManager and skipped if it is
 * not registered.
 */
package com.dradenor.yike.mvp.service;

import android.content.Context;

import com.syronix.airclass.services.ServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;
import com.syronix.airclass.services.in.mvp.IMvpService;

public class LiveServiceImpl implements ILiveTimeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void onEnterClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IMvpService mvpService = ServiceManager.getInstance().getService(IMvpService.class);
        if (mvpService != null) {
            // Op type 1 is passed straight on to PreDownLoadManger.stopPreLoadData through
            // IMvpService.stopPreLoad.
            mvpService.stopPreLoad(1);
        }
        IPlaybackCacheServie playbackCacheServie = ServiceManager.getInstance().getService(IPlaybackCacheServie.class);
        if (playbackCacheServie != null) {
            playbackCacheServie.stopCache();
        }
        // Set last, after both stops have been requested, and set even when neither service was
        // found.
        StepManager.hasEnterRoom = true;
    }
}
