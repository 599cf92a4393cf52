/*
 * Supplies the web page with room parameters: path info, policy, common data, live stage and live
 * room id. A live room (IActivity) reads them from the presenter's MvpData. A playback activity
 * reads them from ForeignData, replies only for foreign live lessons, and adds foreignCourse 1.
 * Other activities, null data or non-foreign playback get no reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "HDGetCommonParams")
public class HDGetCommonParamsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33904, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        MvpMainActivity.L.e("HDGetCommonParamsAction", "jsonObject [ " + jsonObject + " ] ");
        if (activity == null) {
            return;
        }
        if (activity instanceof IActivity) {
            IController presenter = ((IActivity) activity).getPresenter();
            MvpData data = presenter.getData();
            if (data != null) {
                JSONObject obj = new JSONObject();
                // org.json's put with a null value removes the key, so fields that are null are
                // simply absent from the reply.
                obj.put("pathInfo", data.pathInfo);
                // The policy is Gson-serialized into a string nested inside the JSON, or is an
                // empty string when RoomData.isNm is true for this course and lesson.
                obj.put("policy", RoomData.isNm(data.courseId, data.lessonId) ? "" : GsonUtil.getGson().toJson(data.policy));
                obj.put("commonData", data.stuExtStr);
                obj.put("liveStage", data.liveStage);
                obj.put("liveRoomId", data.liveRoomId);

                MvpMainActivity.L.e("HDGetCommonParamsAction", "返回给fe内容：" + obj.toString());
                webCallback.call(obj.toString());
            }
        } else if (activity instanceof MvpPlayBackActivity) {
            MvpPlayBackData data = ((MvpPlayBackActivity) activity).getPresenter().getData();
            ForeignData foreignData = data.getForeignData();

            // Only foreign live lessons get a reply; for other playback the callback is never
            // called.
            if (data.isForeignLive()) {
                JSONObject obj = new JSONObject();
                obj.put("pathInfo", foreignData.pathInfo);
                // isNm is checked with the playback data's course and lesson ids, while the policy
                // itself comes from foreignData.
                obj.put("policy", RoomData.isNm(data.courseId, data.lessonId) ? "" : GsonUtil.getGson().toJson(foreignData.policy));
                obj.put("commonData", foreignData.stuExtStr);
                obj.put("liveStage", foreignData.liveStage);
                obj.put("liveRoomId", foreignData.liveRoomId);
                obj.put("foreignCourse", 1);

                MvpMainActivity.L.e("HDGetCommonParamsAction", "小英直播，参数:  [ " + obj.toString() + " ] ");
                webCallback.call(obj.toString());
            }
        }
    }
}
