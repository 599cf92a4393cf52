/*
 * Opens an exercise web page from a web action and tells the calling page when that page returns.
 * onAction reads the dialog, URL and display options from the JSON, turning a relative pageUrl
 * into a full one. jumpToNewHybrid then copies each option that is present into a
 * LiveCacheHybridActivity.IntentBuilder, points the intent at PipExerciseHybridActivity and starts
 * it for a result, after finishing any such activity that is current. onActivityResult later
 * replies through the callback saved by onAction, so that field is the state shared between the
 * two calls.
 */
package com.dradenor.yike.mvp.pip.action;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.util.UrlUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.pip.PipExerciseHybridActivity;
import com.dradenor.yike.mvp.pip.PipManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveOpenExercise")
public class LiveOpenExerciseAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JSON keys read by onAction. jumpToNewHybrid checks the same names with json.has to decide
     * which builder options are set.
     */
    private final String ACTION_PARAM_DIALOG_NEGATIVE_TEXT = "negativeText";
    private final String ACTION_PARAM_DIALOG_POSITIVE_TEXT = "positiveText";
    private final String ACTION_PARAM_DIALOG_SUBTITLE = "dialogSubTitle";
    private final String ACTION_PARAM_DIALOG_TITLE = "dialogTitle";
    private final String ACTION_PARAM_HIDE_NAV = "hideNav";
    private final String ACTION_PARAM_HIDE_STATUS = "hideStatus";
    private final String ACTION_PARAM_INPUT_HTML = "inputHtml";
    private final String ACTION_PARAM_ISLANDSCAPE = "isLandscape";
    private final String ACTION_PARAM_LANDSCAPETYPE = "landscapeType";
    private final String ACTION_PARAM_LOADINGTYPE = "loadingType";
    private final String ACTION_PARAM_STABARFULL = "staBarFull";
    private final String ACTION_PARAM_STATIC_TITLE = "staticTitle";
    private final String ACTION_OPEN_WINDOW_PARAM_URL = "pageUrl";
    /**
     * Request code that ties the started activity's result back to this action in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 2233;
    private final String action_param_dialog_close_btn = "dialogCloseBtn";
    /**
     * Callback of the latest onAction on this instance. A later call replaces it, so only the
     * newest caller is answered.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null activity or null json ends the call silently, without storing the callback or
        // answering the page.
        if (PatchProxy.proxy(new Object[]{activity, json, callback}, this, changeQuickRedirect, false, 38373, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || json == null) {
            return;
        }
        PipManager.INSTANCE.getLog().d("LiveOpenExerciseAction", "liveOpenExercise");
        this.callback = callback;
        // optString gives an empty string for a missing key, so absent dialog texts reach the
        // builder as empty strings whenever a dialog is set.
        String dialogTitle = json.optString(this.ACTION_PARAM_DIALOG_TITLE);
        String dialogSubTitle = json.optString(this.ACTION_PARAM_DIALOG_SUBTITLE);
        String positiveText = json.optString(this.ACTION_PARAM_DIALOG_POSITIVE_TEXT);
        String negativeText = json.optString(this.ACTION_PARAM_DIALOG_NEGATIVE_TEXT);
        int closeBtn = json.optInt(this.action_param_dialog_close_btn, 0);
        // getString throws JSONException when pageUrl is missing, which ends onAction before any
        // page opens. That makes pageUrl the one required key, and the callback has already been
        // stored by then.
        String pageUrl = json.getString(this.ACTION_OPEN_WINDOW_PARAM_URL);
        String url = pageUrl;
        // relative page urls are prefixed with the live base url
        if (!UrlUtils.isFullUrl(url)) {
            // For example, a pageUrl of "/exercise/index" that UrlUtils.isFullUrl rejects becomes
            // LiveManager.getBaseUrl() followed by "/exercise/index".
            url = LiveManager.getBaseUrl() + url;
        }
        int hideNav = json.optInt(this.ACTION_PARAM_HIDE_NAV, 0);
        int hideStatus = json.optInt(this.ACTION_PARAM_HIDE_STATUS, 0);
        int landscapeType = json.optInt(this.ACTION_PARAM_LANDSCAPETYPE, 0);
        int isLandscape = json.optInt(this.ACTION_PARAM_ISLANDSCAPE, 0);
        String inputHtml = json.optString(this.ACTION_PARAM_INPUT_HTML);
        String staticTitle = json.optString(this.ACTION_PARAM_STATIC_TITLE);
        // Unlike the others, loadingType uses optInt without an explicit fallback, which still
        // yields 0 for a missing or non-numeric value.
        int loadingType = json.optInt(this.ACTION_PARAM_LOADINGTYPE);
        int staBarFull = json.optInt(this.ACTION_PARAM_STABARFULL, 0);
        jumpToNewHybrid(activity, json, dialogTitle, dialogSubTitle, positiveText, negativeText, closeBtn, url, hideNav, hideStatus, landscapeType, isLandscape, inputHtml, staticTitle, loadingType, staBarFull);
    }

    /**
     * Builds and starts the exercise intent. The arguments were already read with fallbacks, so
     * each json.has check only decides whether the builder is told the value at all. Absent keys
     * leave the builder's own defaults in place.
     */
    private final void jumpToNewHybrid(Activity activity, JSONObject json, String dialogTitle, String dialogSubTitle, String positiveText, String negativeText, int closeBtn, String url, int hideNav, int hideStatus, int landscapeType, int isLandscape, String inputHtml, String staticTitle, int loadingType, int staBarFull) {
        if (PatchProxy.proxy(new Object[]{activity, json, dialogTitle, dialogSubTitle, positiveText, negativeText, new Integer(closeBtn), url, new Integer(hideNav), new Integer(hideStatus), new Integer(landscapeType), new Integer(isLandscape), inputHtml, staticTitle, new Integer(loadingType), new Integer(staBarFull)}, this, changeQuickRedirect, false, 38374, new Class[]{Activity.class, JSONObject.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = (Context) activity;
        LiveCacheHybridActivity.IntentBuilder builder = new LiveCacheHybridActivity.IntentBuilder(context);
        // A dialog is configured if either title key is present. The positive text, negative text
        // and close-button values go along with it even when their own keys are absent, as empty
        // strings and 0.
        if (json.has(this.ACTION_PARAM_DIALOG_TITLE) || json.has(this.ACTION_PARAM_DIALOG_SUBTITLE)) {
            builder.setDialog(dialogTitle, dialogSubTitle, positiveText, negativeText, closeBtn);
        }
        // Always true when reached from onAction, since it already required pageUrl. The url
        // passed is the possibly prefixed one, not the raw value.
        if (json.has(this.ACTION_OPEN_WINDOW_PARAM_URL)) {
            builder.setUrl(url);
        }
        if (json.has(this.ACTION_PARAM_HIDE_NAV)) {
            builder.setHideNav(hideNav);
        }
        if (json.has(this.ACTION_PARAM_HIDE_STATUS)) {
            builder.setHideStatus(hideStatus);
        }
        if (json.has(this.ACTION_PARAM_LANDSCAPETYPE)) {
            builder.setLandscapeType(landscapeType);
        }
        if (json.has(this.ACTION_PARAM_ISLANDSCAPE)) {
            builder.setIsLandscape(isLandscape);
        }
        if (json.has(this.ACTION_PARAM_INPUT_HTML)) {
            builder.setInputHtml(inputHtml);
        }
        if (json.has(this.ACTION_PARAM_STATIC_TITLE)) {
            builder.setStaticTitle(staticTitle);
        }
        if (json.has(this.ACTION_PARAM_LOADINGTYPE)) {
            builder.setLoadingType(loadingType);
        }
        if (json.has(this.ACTION_PARAM_STABARFULL)) {
            builder.setStaBarFull(staBarFull);
        }
        // close an exercise page that is already on top before opening the new one
        if (AppContextHolder.getCurrentActivity() instanceof PipExerciseHybridActivity) {
            Activity currentActivity = AppContextHolder.getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.finish();
            }
        }
        Intent intent = builder.build();
        // Replacing the component makes the intent open PipExerciseHybridActivity instead of
        // whatever component the builder set, while keeping the extras the builder wrote.
        intent.setComponent(new ComponentName(context, PipExerciseHybridActivity.class));
        // Started from the calling activity, so the result comes back through onActivityResult
        // with REQUEST_CODE.
        activity.startActivityForResult(intent, this.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 38375, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, intent);
        if (requestCode == this.REQUEST_CODE && this.callback != null) {
            HybridWebView.ReturnCallback returnCallback = this.callback;
            returnCallback.call(new JSONObject());
        }
    }
}
