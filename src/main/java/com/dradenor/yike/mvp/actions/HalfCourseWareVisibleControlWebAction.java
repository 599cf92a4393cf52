/*
 * Handles the "CoursewareControl" web action by showing or hiding the courseware component and
 * matching the classroom container's full-screen mode to it. It reads "isShow", where 1 means show
 * and anything else means hide, and updates the courseware service found through
 * ComponentServiceLocator. It then asks the animation dispatch service for the current screen
 * status. Where that status calls for it, it tells the classroom container service to enter or
 * leave full screen. Each service is looked up on every call, and any step whose service the
 * locator returns as null is skipped.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "CoursewareControl")
public class HalfCourseWareVisibleControlWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One logger shared by every instance of this action, created once with the action's tag.
     */
    public static Logger2 L = new Logger2("CoursewareControl",true);

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33908, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("CoursewareControl","jsonObject [ " + jsonObject + " ] ");
        // The default of 0 means a request without isShow is handled as a hide.
        int isShow = jsonObject.optInt("isShow",0);
        ICourseWareComponentService iCourseWareComponentService = ComponentServiceLocator.getInstance().getService(ICourseWareComponentService.class);
        if(iCourseWareComponentService != null){
            // The showing flag is recorded only while the courseware sits in the half container.
            // The visibility call below runs in either case.
            if(iCourseWareComponentService.isHalfContainer()){
                iCourseWareComponentService.setCoursewareControlShowing(isShow == 1);
            }
            iCourseWareComponentService.visibilityCourseWareComponent(isShow == 1);
        }

        ILivingRoomComponentAnimExecutorDispatchComponentService iLivingRoomComponentAnimExecutorDispatchComponentService = ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if(iLivingRoomComponentAnimExecutorDispatchComponentService != null) {
            // Showing while not in normal-screen status enters full screen; hiding while in
            // full-screen status leaves it. Every other case leaves the container unchanged.
            if (isShow == 1) {
                //显示
                if (!iLivingRoomComponentAnimExecutorDispatchComponentService.isInNormalScreenStatus()){
                    // The container service is fetched only once a change is needed. If it is
                    // missing, the change is skipped with no log.
                    IClassRoomContainerService iClassRoomContainerService = ComponentServiceLocator.getInstance().getService(IClassRoomContainerService.class);
                    if (iClassRoomContainerService != null) {
                        L.e("CoursewareControl","融合隐藏视频流，当前是全屏状态");
                        iClassRoomContainerService.fullScreen(true);
                    }
                }
            } else {
                if (iLivingRoomComponentAnimExecutorDispatchComponentService.isInFullScreenStatus()) {
                    IClassRoomContainerService iClassRoomContainerService = ComponentServiceLocator.getInstance().getService(IClassRoomContainerService.class);
                    if (iClassRoomContainerService != null) {
                        L.e("CoursewareControl","cocos题结束了，显示视频流，当前是全屏状态");
                        iClassRoomContainerService.fullScreen(false);
                    }
                }
            }
        }

    }
}
