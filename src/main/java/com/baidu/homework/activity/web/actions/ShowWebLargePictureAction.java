/*
 * Opens a full-screen photo viewer for the image URL the page sends, and never replies through the
 * callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.photo.PhotoShowActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowWebLargePictureAction extends WebAction {
    private static final String ACTION_IMAGE_URL = "imageUrl";

    @Override
    public void onAction(Activity activity, JSONObject params,
                         HybridWebView.WebCallback returnCallback) throws JSONException {
        // A missing "imageUrl" becomes an empty string through optString. The false flag is passed
        // through to createShowIntent unchanged.
        activity.startActivity(PhotoShowActivity.createShowIntent(activity, params.optString(ACTION_IMAGE_URL), false));
    }
}
