/*
 * Answers a Flutter channel request with the host that LiveManager reports, sent back as a JSON
 * string holding one "host" key. Any failure while building or sending the reply is printed and
 * swallowed, so the caller then gets no reply at all.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;

import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取host信息
 */
public class GetHostAction extends FlutterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
            throws JSONException {
        // Returns at once when PatchProxy reports that a replacement has handled this call, so the
        // body below does not also run.
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16790, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("host", LiveManager.getHost());
            //回调
            resultCall.resultCall(jsonObject.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public boolean isSupport() {
        return true;
    }
}
