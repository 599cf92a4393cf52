/*
 * Handles the web page's chooseImage request by opening a camera screen and sending the chosen
 * image id and QR text back to the page as JSON. onAction stores the page callback and camera
 * style, then calls doStartActivity at once when the camera permission is held, or shows a
 * permission dialog whose grant path ends in the same call. doStartActivity either returns a
 * result already cached in PrefUtils or launches the camera with request code 1999, whose result
 * arrives in onActivityResult. Every reply is built by feCallback, and the two cache keys are
 * emptied after each code 0 reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.camera.intent.CameraIntentBuilder;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.ui.dialog.BaseDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.syronix.airclass.R;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@FeAction(name = "chooseImage")
public final class ChooseImageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the camera launch; onActivityResult compares against it to tell its own
     * result apart.
     */
    private final int rqeustCode = 1999;
    /**
     * Set by onAction and read later by doStartActivity and onActivityResult, so onAction must run
     * before either of them can reply to the page.
     */
    private HybridWebView.WebCallback callback;
    /**
     * Chosen in onAction and read in doStartActivity to pick which camera activity the intent
     * targets.
     */
    private boolean newCamera;

    /**
     * Static bridge that lets the anonymous dialog listeners build a reply through feCallback on a
     * given action instance.
     */
    public static final JSONObject access$feCallback(ChooseImageAction action, int code, Pair... pairs) {
        // When PatchProxy.proxy reports isSupported, its result replaces the method body; the same
        // guard opens every method in both files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, new Integer(code), pairs}, null, changeQuickRedirect, true, 4451, new Class[]{ChooseImageAction.class, Integer.TYPE, Pair[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return action.feCallback(code, pairs);
    }

    public final int getRqeustCode() {
        return rqeustCode;
    }

    public final HybridWebView.WebCallback getCallback() {
        return callback;
    }

    public final void setCallback(HybridWebView.WebCallback webCallback) {
        callback = webCallback;
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, webCallback}, this, changeQuickRedirect, false, 4447, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(webCallback, "returnCallback");
        callback = webCallback;
        // Any style other than the default "correct" (auto-capture) opens the manual camera.
        newCamera = !"correct".equals(params.optString("camera_style", "correct"));
        params.optJSONArray("source_type");
        String sampleLink = params.optString("sample_link");
        // Missing arrays fall back to empty ones so the later not-null checks and the intent
        // builder always get an array.
        JSONArray qrcodeStrs = params.optJSONArray("qrcode_strs") != null ? params.optJSONArray("qrcode_strs") : new JSONArray();
        String planId = params.optString("plan_id");
        JSONArray pages = params.optJSONArray("pages") != null ? params.optJSONArray("pages") : new JSONArray();
        String selfCorrectUrl = params.optString("self_correct_url");
        // Only the value 1 turns on auto-open; 0, a missing key or any other number leaves it off.
        final int sampleAutoOpen = params.optInt("sample_auto_open", 0);
        IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service is treated like a missing permission, so the dialog path below
        // is taken.
        if (iPermissionCheckService != null && iPermissionCheckService.hasPermissions("android.permission.CAMERA")) {
            Intrinsics.checkExpressionValueIsNotNull(sampleLink, "sampleLink");
            boolean autoOpen = sampleAutoOpen == 1;
            Intrinsics.checkExpressionValueIsNotNull(qrcodeStrs, "qrcodeStrs");
            Intrinsics.checkExpressionValueIsNotNull(pages, "pages");
            Intrinsics.checkExpressionValueIsNotNull(selfCorrectUrl, "selfCorrectUrl");
            Intrinsics.checkExpressionValueIsNotNull(planId, "planId");
            doStartActivity(activity, sampleLink, autoOpen, qrcodeStrs, pages, selfCorrectUrl, planId);
            return;
        }
        ((BaseDialog) ((BaseDialog) ((BaseDialog) new CommonDialog().messageDialog(activity).title((CharSequence) "开启相机权限").message((CharSequence) activity.getString(R.string.permission_camera_text)).leftButton((CharSequence) "取消").rightButton((CharSequence) "允许").listener(new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
            public void OnLeftButtonClick() {
                HybridWebView.WebCallback messageThree;
                // The left button reports code 403 to the page, unless no callback was given.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported || (messageThree = webCallback) == null) {
                    return;
                }
                messageThree.call(ChooseImageAction.access$feCallback(ChooseImageAction.this, 403, TuplesKt.to("msg", "授权提示弹窗用户取消授权")));
            }

            @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without an apply service this button does nothing and the page receives no
                // reply.
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (iPermissionApplyService != null) {
                    // Local copies captured by the grant listener, which may run after onAction
                    // has returned.
                    final Activity grantActivity = activity;
                    final String grantSampleLink = sampleLink;
                    final int grantAutoOpen = sampleAutoOpen;
                    final JSONArray grantQrcodeStrs = qrcodeStrs;
                    final JSONArray grantPages = pages;
                    final String grantSelfCorrectUrl = selfCorrectUrl;
                    final String grantPlanId = planId;
                    Action<List<String>> grantedAction = new Action() {
                        @Override // com.yanzhenjie.permission.Action
                        public final void onAction(Object obj) {
                            onPermissionGranted(ChooseImageAction.this, grantActivity, grantSampleLink, grantAutoOpen, grantQrcodeStrs, grantPages, grantSelfCorrectUrl, grantPlanId, (List) obj);
                        }
                    };
                    final Activity denyActivity = activity;
                    final HybridWebView.WebCallback denyCallback = webCallback;
                    // The first Action runs on grant and the second on denial of the CAMERA
                    // permission.
                    iPermissionApplyService.checkPermission(grantedAction, new Action() {
                        @Override // com.yanzhenjie.permission.Action
                        public final void onAction(Object obj) {
                            onPermissionDenied(denyActivity, denyCallback, ChooseImageAction.this, (List) obj);
                        }
                    }, "android.permission.CAMERA");
                }
            }

            // Repeats onAction's argument mapping (1 means auto-open) before starting the camera,
            // so both paths launch it the same way.
            private static final void onPermissionGranted(ChooseImageAction action, Activity activity, String sampleLink, int sampleAutoOpen, JSONArray qrcodeStrs, JSONArray pages, String selfCorrectUrl, String planId, List list) {
                if (PatchProxy.proxy(new Object[]{action, activity, sampleLink, new Integer(sampleAutoOpen), qrcodeStrs, pages, selfCorrectUrl, planId, list}, null, changeQuickRedirect, true, 4454, new Class[]{ChooseImageAction.class, Activity.class, String.class, Integer.TYPE, JSONArray.class, JSONArray.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkParameterIsNotNull(action, "this$0");
                Intrinsics.checkParameterIsNotNull(activity, "$activity");
                Intrinsics.checkExpressionValueIsNotNull(sampleLink, "sampleLink");
                boolean autoOpen = sampleAutoOpen == 1;
                Intrinsics.checkExpressionValueIsNotNull(qrcodeStrs, "qrcodeStrs");
                Intrinsics.checkExpressionValueIsNotNull(pages, "pages");
                Intrinsics.checkExpressionValueIsNotNull(selfCorrectUrl, "selfCorrectUrl");
                Intrinsics.checkExpressionValueIsNotNull(planId, "planId");
                action.doStartActivity(activity, sampleLink, autoOpen, qrcodeStrs, pages, selfCorrectUrl, planId);
            }

            // Shows a second dialog that offers the system settings page.
            private static final void onPermissionDenied(Activity activity, final HybridWebView.WebCallback returnCallback, final ChooseImageAction action, List list) {
                if (PatchProxy.proxy(new Object[]{activity, returnCallback, action, list}, null, changeQuickRedirect, true, 4455, new Class[]{Activity.class, HybridWebView.WebCallback.class, ChooseImageAction.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkParameterIsNotNull(activity, "$activity");
                Intrinsics.checkParameterIsNotNull(returnCallback, "$returnCallback");
                Intrinsics.checkParameterIsNotNull(action, "this$0");
                new CommonDialog().showDialog(activity, "温馨提示", "取消", "去设置", new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                    public void OnLeftButtonClick() {
                        HybridWebView.WebCallback messageThree;
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE).isSupported || (messageThree = returnCallback) == null) {
                            return;
                        }
                        // Same code 403 as the first dialog, with a different message so the page
                        // can tell which dialog was refused.
                        messageThree.call(ChooseImageAction.access$feCallback(action, 403, TuplesKt.to("msg", "授权提示弹窗用户取消去设置授权")));
                    }

                    @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The page gets no reply from this button, as the settings callback below
                        // is empty.
                        IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                        if (iPermissionApplyService == null) {
                            return;
                        }
                        // nothing to do once the settings page returns
                        iPermissionApplyService.startSystemSettingPageForResult(() -> {
                        });
                    }
                }, (CharSequence) activity.getString(R.string.permission_camera_text), false, false, null);
            }
        })).cancelable(false)).canceledOnTouchOutside(false)).show();
    }

    public final void doStartActivity(Activity activity, String sampleLink, boolean sampleAutoOpen, JSONArray qrCodeStr, JSONArray pages, String selfCorrectUrl, String planId) {
        HybridWebView.WebCallback webCallback;
        if (PatchProxy.proxy(new Object[]{activity, sampleLink, new Byte(sampleAutoOpen ? (byte) 1 : (byte) 0), qrCodeStr, pages, selfCorrectUrl, planId}, this, changeQuickRedirect, false, 4448, new Class[]{Activity.class, String.class, Boolean.TYPE, JSONArray.class, JSONArray.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(sampleLink, "sampleLink");
        Intrinsics.checkParameterIsNotNull(qrCodeStr, "qrCodeStr");
        Intrinsics.checkParameterIsNotNull(pages, "pages");
        Intrinsics.checkParameterIsNotNull(selfCorrectUrl, "selfCorrectUrl");
        Intrinsics.checkParameterIsNotNull(planId, "planId");
        // Cached camera results stored under CameraPreference keys; clearing them after delivery
        // ensures a cached pair is reported only once.
        String localId = PrefUtils.get(CameraPreference.KEY_CACHE_LOCAL_ID);
        String qrInfo = PrefUtils.get(CameraPreference.KEY_CACHE_QR_INFO);
        Intrinsics.checkExpressionValueIsNotNull(localId, "localId");
        CharSequence charSequence = localId;
        // The camera opens when StringsKt.isBlank is true for the cached local id or when no callback is stored.
        // Otherwise the cached values are returned directly and the camera is skipped.
        if (!(!StringsKt.isBlank(charSequence)) || !(!StringsKt.isBlank(charSequence)) || (webCallback = this.callback) == null) {
            // The new camera activity class is used only when camera_style was not "correct"; the
            // gallery is hidden, and the result comes back with rqeustCode.
            activity.startActivityForResult((newCamera ? new CameraIntentBuilder(activity, CameraIntentBuilder.getNewCameraActivityClass(true)) : new CameraIntentBuilder((Context) activity)).setPhotoSource(PhotoPickMode.PhotoSourceType.ASK).setShowGallery(false).setSearchType(1).setSampleUrl(sampleLink).setSimpleAutoOpen(sampleAutoOpen).setQrcodeStrs(qrCodeStr).setPages(pages).setSelfCorrectUrl(selfCorrectUrl).setPlanId(planId).getIntent(), this.rqeustCode);
            return;
        }
        if (webCallback != null) {
            // For example, localId "a1" and qrInfo "q" give
            // {"code":0,"data":{"local_ids":["a1"],"qrcode_str":"q"}}; a null qrInfo leaves the
            // qrcode_str key out, because org.json put drops null values.
            webCallback.call(feCallback(0, TuplesKt.to("local_ids", new JSONArray().put(localId)), TuplesKt.to("qrcode_str", qrInfo)));
        }
        Log.d("xlf", "doStartActivity执行 回调成功,qrcode_str:" + qrInfo + " local_ids" + localId);
        PrefUtils.set(CameraPreference.KEY_CACHE_LOCAL_ID, "");
        PrefUtils.set(CameraPreference.KEY_CACHE_QR_INFO, "");
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4449, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, intent);
        // A resultCode of -1 is Activity.RESULT_OK; the returned image id and QR text are sent
        // with code 0, and a missing intent yields a null id inside the array.
        if (resultCode == -1 && requestCode == this.rqeustCode) {
            String localId = intent == null ? null : intent.getStringExtra("localId");
            String qrcodeStr = intent == null ? null : intent.getStringExtra("qrcode_str");
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(0, TuplesKt.to("local_ids", new JSONArray().put(localId)), TuplesKt.to("qrcode_str", qrcodeStr)));
            }
            Log.d("xlf", "onActivityResult执行 回调成功,qrcode_str:" + qrcodeStr + " local_ids" + localId);
            PrefUtils.set(CameraPreference.KEY_CACHE_LOCAL_ID, "");
            PrefUtils.set(CameraPreference.KEY_CACHE_QR_INFO, "");
        } else if (resultCode == 666 && requestCode == this.rqeustCode) {
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback == null) {
                return;
            }
            webCallback.call(feCallback(666, TuplesKt.to("msg", "自主批改")));
        } else {
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback == null) {
                return;
            }
            webCallback.call(feCallback(-999, TuplesKt.to("msg", "用户取消")));
        }
    }

    /**
     * Builds {"code": code, "data": {...}} with one data entry per pair; if a key repeats, the
     * later pair overwrites the earlier one.
     */
    final JSONObject feCallback(int code, Pair<String, ? extends Object>... pairs) {
        try {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code), pairs}, this, changeQuickRedirect, false, 4450, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
            if (patchProxyResult.isSupported) {
                return (JSONObject) patchProxyResult.result;
            }
            JSONObject result = new JSONObject();
            result.put("code", code);
            JSONObject data = new JSONObject();
            for (Pair<String, ? extends Object> pair : pairs) {
                data.put(pair.getFirst(), pair.getSecond());
            }
            result.put("data", data);
            return result;
        } catch (Throwable thrown) {
            // rethrows the original exception, including the checked JSONException, unchanged
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
