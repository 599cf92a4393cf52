/*
 * Restores audio routing when the page ends an on-stage answer. The request is parsed with Gson
 * into HdEndOnStageAnswerActionBean, and each listed uid gets that user's stored audioStatus
 * applied. For the local user, the own microphone is muted or unmuted and
 * MvpController.publishVoice updated; other users' streams are muted or unmuted by stream id.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.HdEndOnStageAnswerActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveManager;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "HDEndOnStageAnswer")
public class HDEndOnStageAnswerAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33903, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        MvpMainActivity.L.e("HDEndOnStageAnswer","jsonObject [ "+jsonObject+" ] ");
        if (activity!=null&&activity instanceof IActivity&&jsonObject!=null){
            IActivity iActivity = (IActivity) activity;
            // One try covers parsing and the whole loop, so an exception on one uid skips every
            // uid after it, and the error is only printed.
            try {
                Gson gson = GsonUtil.getGson();
                HdEndOnStageAnswerActionBean hdEndOnStageAnswerBean =
                        gson.fromJson(jsonObject.toString(), HdEndOnStageAnswerActionBean.class);
                // Nothing happens when the body does not parse to a bean or its uidList is missing
                // or empty.
                if (hdEndOnStageAnswerBean!=null&&hdEndOnStageAnswerBean.uidList!=null
                        &&hdEndOnStageAnswerBean.uidList.size()>0){
                    IController presenter = iActivity.getPresenter();
                    for (Long uid:hdEndOnStageAnswerBean.uidList) {
                        if (uid== LiveManager.getInstance().getUid()){
                            UserStatusManager.UserItem stuInfo = presenter.getData().mUserStatusManager.getOwnUserInfo();
                            // audioStatus 0 mutes the local audio and any other value unmutes it,
                            // yet publishVoice becomes true only for 1, so a status of 2 leaves
                            // audio unmuted with publishVoice false.
                            presenter.getVideoPresenter().muteLocalAudio(stuInfo.audioStatus == 0);
                            MvpController.publishVoice = (stuInfo.audioStatus == 1);
                        }else{
                            UserStatusManager.UserItem userItem = presenter.getData().mUserStatusManager.getUserInfoById(uid);
                            // Remote users are muted by their streamId, with 1 as the third
                            // argument, under the same rule that only audioStatus 0 mutes.
                            presenter.getVideoPresenter().muteId(userItem.audioStatus == 0, userItem.streamId, 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
