/*
 * Opens a URL from Flutter with an ACTION_VIEW intent, so the system chooses which app shows it,
 * and replies with an empty JSON object once the intent has been started. A missing activity,
 * empty arguments, or an absent or empty url make it return with no reply.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zyb_flutter_channel.action.FlutterAction;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用浏览器打开url
 */
public class OpenUrlAction extends FlutterAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16791, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        if(activity == null){
            return;
        }

        if (actionArgs == null || actionArgs.length() == 0) {
            return;
        }

        // has guards the key, while UrlUtils.isEmpty below also rejects a key that is present but
        // empty.
        if(!actionArgs.has("url")){
            return;
        }
        try {
            String url = actionArgs.optString("url","");

            if(UrlUtils.isEmpty(url)){
                return;
            }

            // If startActivity throws, for example ActivityNotFoundException when no app handles
            // the URI, the catch skips the reply.
            openUrl(activity, url);


            //回调
            if (resultCall != null) {
                resultCall.resultCall(new JSONObject().toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void openUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 16792, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Uri.parse does not validate its input, so a string without a scheme still reaches the
        // intent as given.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
