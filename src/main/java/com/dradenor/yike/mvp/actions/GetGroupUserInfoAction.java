/*
 * Answers a web page's request for the group member list with a Gson-serialized
 * GroupUserInfoCallBack. In a live room (an IActivity) it copies each member's name, uid, avatar
 * and score from the presenter's UserStatusManager. In playback it reports only the current user's
 * name and uid from LiveManager. Any other activity, or a null activity, gets no reply.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.GroupUserInfoCallBack;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "GetGroupUserInfo")
public class GetGroupUserInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33900, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            return;
        }
        if (activity instanceof IActivity) {
            IController presenter = ((IActivity) activity).getPresenter();
            ArrayList<UserStatusManager.UserItem> userList = presenter.getData().mUserStatusManager.getUserList();
            // A null list means no reply at all: the page's callback is never called and only an
            // error is logged.
            if (userList!=null){
                GroupUserInfoCallBack groupUserInfoCallBack = new GroupUserInfoCallBack();
                //直播，回放走的同一组action。
                for (UserStatusManager.UserItem userItem:userList) {
                    GroupUserInfoCallBack.UserBean userBean = new GroupUserInfoCallBack.UserBean();
                    // nickName is sent in the bean's name field, so the page sees the nickname
                    // under name.
                    userBean.name=userItem.nickName;
                    userBean.uid=userItem.uid;
                    userBean.avatar=userItem.avatar;
                    userBean.score=userItem.score;
                    groupUserInfoCallBack.groupUserList.add(userBean);
                }
                // Serialized with the shared Gson instance from GsonUtil, which uses the bean's
                // field names as JSON keys.
                String string = GsonUtil.getGson().toJson(groupUserInfoCallBack);
                MvpMainActivity.L.e("GetGroupUserInfo","传给fe数据："+string);
                // Without a callback the data is built and logged but not delivered.
                if (webCallback!=null){
                    webCallback.call(string);
                }
            }else {
                MvpMainActivity.L.e("GetGroupUserInfo","用户列表为空");
            }
        } else if (activity instanceof MvpPlayBackActivity) {
            GroupUserInfoCallBack groupUserInfoCallBack = new GroupUserInfoCallBack();
            //直播，回放走的同一组action。
            GroupUserInfoCallBack.UserBean userBean = new GroupUserInfoCallBack.UserBean();
            // Playback has no member list, so the single entry carries only the current user's
            // studentName and uid; avatar and score are never set here.
            userBean.name= LiveManager.getInstance().getUserInfo().studentName;
            userBean.uid= LiveManager.getInstance().getUserInfo().uid;
            groupUserInfoCallBack.groupUserList.add(userBean);
            webCallback.call(GsonUtil.getGson().toJson(groupUserInfoCallBack));
        }
    }
}
