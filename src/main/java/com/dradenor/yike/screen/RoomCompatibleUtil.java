/*
 * Walks from a plain Activity to the live room activity, then to its presenter, then to its lesson
 * data, returning null at the first step that does not apply.
 */
package com.dradenor.yike.screen;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 从 Activity 获取直播间页面、Presenter 和数据的兼容工具
 */
public class RoomCompatibleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null, or any activity that is not a LiveRoomActivity, gives null.
     */
    public static LiveRoomActivity getRoomActivity(Activity act) {
        if (act instanceof LiveRoomActivity) {
            LiveRoomActivity roomActivity = (LiveRoomActivity) act;
            return roomActivity;
        }
        return null;
    }

    /**
     * Builds on getRoomActivity, adding only the presenter lookup.
     */
    public static LiveRoomPresenter getRoomPresenter(Activity act) {
        PatchProxyResult r_=PatchProxy.proxy(new Object[]{act},null,changeQuickRedirect,true,45984,new Class[]{Activity.class},LiveRoomPresenter.class);
        if(r_.isSupported){
            return (LiveRoomPresenter)r_.result;
        }else {
            LiveRoomActivity activity = getRoomActivity(act);
            if (activity != null) {
                return activity.getPresenter();
            }
            return null;
        }
    }

    /**
     * Returns null when the activity is not a room or has no presenter; otherwise returns whatever
     * getLessonData holds.
     */
    public static LiveRoomData getRoomData(Activity act) {
        PatchProxyResult r_=PatchProxy.proxy(new Object[]{act},null,changeQuickRedirect,true,45985,new Class[]{Activity.class},LiveRoomData.class);
        if(r_.isSupported){
            return (LiveRoomData)r_.result;
        }else {
            LiveRoomPresenter roomPresenter = getRoomPresenter(act);
            if (roomPresenter != null) {
                return roomPresenter.getLessonData();
            }
            return null;
        }
    }


}
