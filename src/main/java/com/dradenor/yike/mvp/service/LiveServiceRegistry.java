/*
 * Binds each live-room service interface to its implementation in the app's ServiceManager, so
 * other modules reach these services through the interface alone. register is meant to run once at
 * start with the app's manager.
 */
package com.dradenor.yike.mvp.service;

import com.baidu.homework.router.service.LiveMVPActionService;
import com.dradenor.yike.mvp.util.LiveMVPActionUtil;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.apm.IAPMActivityService;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.screen.IMixRoomService;

/**
 * Registers the live room's services (entries, hooks) in the app's service registry at start.
 */
public class LiveServiceRegistry {

    /**
     * Each call creates a new instance of all eight implementations; no line depends on another,
     * so the order of the calls carries no meaning here.
     */
    public static void register(ServiceManager manager) {
        manager.register(IMvpService.class, new MvpEnterServiceImpl());
        manager.register(IMvpLiveRouteService.class, new MvpEnterLiveRouteServiceImpl());
        manager.register(IMvpPlaybackRouteService.class, new MvpEnterPlayBackRouteServiceImpl());
        manager.register(ILiveTimeService.class, new LiveServiceImpl());
        manager.register(IAPMActivityService.class, new APMActivityServiceImpl());
        manager.register(LiveMVPActionService.class, new LiveMVPActionUtil());
        manager.register(IMixRoomService.class, new MixRoomServiceImpl());
        manager.register(IOfflineCourseRouteService.class, new OfflineCourseServiceImpl());
    }
}
