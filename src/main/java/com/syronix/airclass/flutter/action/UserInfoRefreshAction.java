/*
 * Refreshes the live user info when Flutter asks. It sends the request with its listeners and then
 * replies with an empty JSON object without waiting on them, so the reply does not depend on the
 * response. When a non-null response arrives, the user info is stored in UserService,
 * gradeUpdatedAt is saved to preferences, and Flutter is told through the notification channel
 * with "userInfo_change"; request errors are ignored.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.livecommon.request.LiveRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.module.api.user.UserService;
import com.syronix.module.router.ServiceRouter;
import com.syronix.zyb_flutter_channel.ZybFlutterChannel;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;
import com.syronix.zyb_flutter_route.ZybFlutterRoute;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新用户信息
 */
public class UserInfoRefreshAction extends FlutterAction{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall) throws JSONException {
        // Returns at once when PatchProxy reports that a replacement has handled this call.
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16770, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        // Without an activity no request is sent, but the reply below still goes out.
        if(activity != null) {
            refreshUserInfo(activity);
        }

        //回调
        if (resultCall != null) {
            // There is no try around this reply, so anything the callback throws propagates to the
            // caller of onAction.
            resultCall.resultCall(new JSONObject().toString());
        }
    }

    /**
     * 拉取直播相关的用户信息
     */
    private void refreshUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16771, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The request input comes from LiveUserInfo.Input.buildInput, and the two listeners handle
        // the success and error outcomes respectively.
        LiveRequest.send(activity, LiveUserInfo.Input.buildInput(),
                new LiveUserInfoSuccessListener() {
                    @Override
                    public void onResponse(LiveUserInfo liveUserInfo) {
                        if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 16772, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(liveUserInfo);

                        if(liveUserInfo !=null) {
                            ServiceRouter.getService(UserService.class).updateUserInfo(liveUserInfo);
                            // gradeUpdatedAt is saved as the last grade change time, so code
                            // reading KEY_LIVE_LAST_CHANGE_GRADE_TIME sees the fresh value.
                            PrefUtils.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME,liveUserInfo.gradeUpdatedAt);

                            try {
                                // The notification channel is looked up from the current route
                                // engine on each response; a null channel skips the notice, and
                                // any throw is caught so the updates stored above are kept.
                                MethodChannel channel = ZybFlutterChannel.getInstance().getNotiChannel(ZybFlutterRoute.instance().getEngine());
                                if (channel != null) {
                                    channel.invokeMethod("userInfo_change", new HashMap());
                                }
                            }catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }, new HttpClient.ErrorCallback() {
                    // Errors are dropped: nothing is stored, Flutter gets no notice, and the empty
                    // reply already sent stands.
                    @Override
                    public void onErrorResponse(NetError netError) {

                    }
                });
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
