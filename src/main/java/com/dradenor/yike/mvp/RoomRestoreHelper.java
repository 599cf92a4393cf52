package com.dradenor.yike.mvp;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.screen.IMixRoomService;

/**
 * Leaves the room page and enters a room again.
 */
public class RoomRestoreHelper {

    private final Activity activity;

    public RoomRestoreHelper(Activity activity) {
        this.activity = activity;
    }

    /** Enters the banxue room of the switch through its app route, then closes this room. */
    public void banxueChangeAndReenterRoom(SwitchBean switchBean, String appRouter) {
        EnterRoomLogger.info("伴学切换教室：toLiveRoomId=" + switchBean.toLiveRoomId + "，appRouter=" + appRouter);
        IMixRoomService service = ServiceManager.getInstance().getService(IMixRoomService.class);
        if (service != null) {
            service.invokeService(activity, Uri.parse(appRouter));
        }
        activity.finish();
    }
}
