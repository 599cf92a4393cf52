/*
 * Handles the "InteractiveBottomHeight" web action by replying with a JSON string whose "height"
 * is the space to leave below the student area. Live hosts implementing IActivity compute it from
 * InClassSizeUtils and the animation dispatch service's full-screen status. Playback hosts compute
 * it from PlayBackSizeUtils and the presenter's full-screen flag. Any other host gets no reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取学生区底部距离
 */
@FeAction(name = "InteractiveBottomHeight")
public class InteractiveBottomHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33914, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (activity instanceof IActivity) {
            IActivity aiActivity = (IActivity) activity;
            JSONObject jsonObject1 = new JSONObject();
            int height = 0;
            // Outside full screen the height adds the other-students area height, its bottom
            // margin and the courseware top margin. In full screen only the bottom margin remains.
            // For example, an area of 120 with margins 10 and 8 gives 138 normally and 10 in full
            // screen.
            if (!ComponentServiceLocator.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInFullScreenStatus()) {
                height = InClassSizeUtils.getOtherStudentArea().getHeight() + InClassSizeUtils.getDimen(R.dimen.mvp_inclass_other_stu_margin_bottom) + InClassSizeUtils.getDimen(R.dimen.mvp_inclass_ppt_margin_top);
            } else {
                height = InClassSizeUtils.getDimen(R.dimen.mvp_inclass_other_stu_margin_bottom);
            }
            jsonObject1.put("height", height);
            webCallback.call(jsonObject1.toString());
        } else if (activity instanceof MvpPlayBackActivity) {
            MvpPlayBackActivity aiActivity = (MvpPlayBackActivity) activity;
            JSONObject jsonObject1 = new JSONObject();
            int height;
            if (!aiActivity.getPresenter().isFullScreen()) {
                // Half of the screen height left over by the courseware, using integer division: a
                // screen of 1080 and courseware of 900 give (1080 - 900) / 2 = 90, and an odd
                // leftover of 181 gives 90. Full screen uses the full-screen courseware size
                // instead.
                height = (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getPPtSize().getHeight()) / 2;
            } else {
                height = (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getFullScreenPptSize().getHeight()) / 2;
            }
            jsonObject1.put("height", height);
            webCallback.call(jsonObject1.toString());
        }
    }
}
