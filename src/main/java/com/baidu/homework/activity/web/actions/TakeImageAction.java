/*
 * Handles a web page's request to photograph pages. It checks the JSON parameters and makes sure
 * the camera permission is held, asking through dialogs if it is not. It then either returns a
 * cached capture or opens the camera screen for a result. Every answer goes to the stored
 * WebCallback as a {"code", "data"} object built by feCallback. onAction must run first, because
 * it stores the callback that doStartActivity and onActivityResult report to. Each method first
 * calls PatchProxy.proxy, and when that reports isSupported the method body is skipped.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;

import com.baidu.homework.common.camera.CameraPreference;
import com.baidu.homework.common.camera.intent.CameraIntentBuilder;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@FeAction(name = "takeImage")
public final class TakeImageAction extends WebAction {
    /**
     * Redirect slot passed to the PatchProxy checks of this class's own methods; each anonymous
     * listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both the camera launch and the result matching read this field, so results for any other
     * request code never reach the success or error branches and end up as -999.
     */
    private final int rqeustCode = 1888;

    /**
     * Receiver of every response to the page. Each onAction overwrites it, so a later request
     * takes over any pending camera result. While it is null, responses are dropped.
     */
    private HybridWebView.WebCallback callback;

    public final int getRqeustCode() {
        return this.rqeustCode;
    }

    public final HybridWebView.WebCallback getCallback() {
        return this.callback;
    }

    /**
     * Replacing the callback here also redirects where a pending camera result is delivered.
     */
    public final void setCallback(HybridWebView.WebCallback callback) {
        this.callback = callback;
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, webCallback}, this, changeQuickRedirect, false, 4720, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before validation so that the 400 errors below and later results from
        // onActivityResult reach the same receiver.
        this.callback = webCallback;
        params.optString("camera_style", "correct");
        params.optJSONArray("source_type");
        String simpleStr = params.optString("sample_link");
        JSONArray qrCodeStr = params.optJSONArray("qrcode_strs");
        String planId = params.optString("plan_id");
        JSONArray pages = params.optJSONArray("pages");
        String selfCorrectUrl = params.optString("self_correct_url");
        // Only exactly 1 turns the auto-open flag on; an absent key (default 0) or any other
        // number leaves it off.
        int simpleAutoOpen = params.optInt("sample_auto_open", 0);
        // A missing or empty pages array ends the request before any permission work, e.g.
        // {"pages": []} yields {"code":400,"data":{"msg":"pages is empty"}}.
        if (pages == null || pages.length() <= 0) {
            if (this.callback != null) {
                this.callback.call(feCallback(400, TuplesKt.to("msg", "pages is empty")));
            }
            return;
        }
        // Only a missing qrcode_strs array is rejected; an empty array passes and is forwarded to
        // the camera.
        if (qrCodeStr == null) {
            if (this.callback != null) {
                this.callback.call(feCallback(400, TuplesKt.to("msg", "qrcodeStrs is empty")));
            }
            return;
        }
        // If the check service is absent, the permission counts as not granted and the explanatory
        // dialog is shown instead of the camera.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if ((service != null ? service.hasPermissions("android.permission.CAMERA") : false)) {
            doStartActivity(activity, simpleStr, simpleAutoOpen == 1, qrCodeStr, pages, selfCorrectUrl, planId);
            return;
        }
        // Ask the user before requesting the camera permission
        new CommonDialog()
            .messageDialog(activity)
            .title((CharSequence) "开启相机权限")
            .message((CharSequence) activity.getString(R.string.permission_camera_text))
            .leftButton((CharSequence) "取消")
            .rightButton((CharSequence) "允许")
            .setListener(new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4725, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Declining the first dialog reports 403 and never opens the camera; the
                    // dialog is neither cancelable nor dismissable by touch, so one of the two
                    // buttons must be chosen.
                    if (webCallback != null) {
                        webCallback.call(TakeImageAction.this.feCallback(403, TuplesKt.to("msg", "授权提示弹窗用户取消授权")));
                    }
                }

                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // If the apply service is absent, nothing further happens and the page
                    // receives no response at all.
                    IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                    if (service != null) {
                        // checkPermission takes a granted handler, a denied handler and the
                        // permission name; the granted handler makes the same doStartActivity call
                        // as the direct path above.
                        service.checkPermission(list -> {
                            if (PatchProxy.proxy(new Object[]{TakeImageAction.this, activity, simpleStr, new Integer(simpleAutoOpen), qrCodeStr, pages, selfCorrectUrl, planId, list}, null, changeQuickRedirect, true, 4727, new Class[]{TakeImageAction.class, Activity.class, String.class, Integer.TYPE, JSONArray.class, JSONArray.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            TakeImageAction.this.doStartActivity(activity, simpleStr, simpleAutoOpen == 1, qrCodeStr, pages, selfCorrectUrl, planId);
                        }, list -> {
                            if (PatchProxy.proxy(new Object[]{activity, webCallback, TakeImageAction.this, list}, null, changeQuickRedirect, true, 4728, new Class[]{Activity.class, HybridWebView.WebCallback.class, TakeImageAction.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Permission denied: offer to open the system settings page
                            new CommonDialog().showDialog(activity, "温馨提示", "取消", "去设置", new CommonDialog.ButtonClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                                public void OnLeftButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4729, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Declining the settings prompt also reports 403, with a
                                    // message different from the first dialog's, so the two
                                    // refusals can be told apart.
                                    if (webCallback != null) {
                                        webCallback.call(TakeImageAction.this.feCallback(403, TuplesKt.to("msg", "授权提示弹窗用户取消去设置授权")));
                                    }
                                }

                                @Override // com.baidu.homework.common.ui.dialog.CommonDialog.ButtonClickListener
                                public void OnRightButtonClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4730, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                                    // Opening settings sends nothing to the page, and the empty
                                    // return handler does not retry the capture, so the page has
                                    // to call takeImage again.
                                    if (service != null) {
                                        // nothing to do when the settings page returns
                                        service.startSystemSettingPageForResult(() -> {
                                        });
                                    }
                                }
                            }, (CharSequence) activity.getString(R.string.permission_camera_text), false, false, null);
                        }, "android.permission.CAMERA");
                    }
                }
            })
            .cancelable(false).canceledOnTouchOutside(false).show();
    }

    public final void doStartActivity(Activity activity, String sampleLink, boolean sampleAutoOpen, JSONArray qrCodeStr, JSONArray pages, String selfCorrectUrl, String planId) {
        if (PatchProxy.proxy(new Object[]{activity, sampleLink, new Byte(sampleAutoOpen ? (byte) 1 : 0), qrCodeStr, pages, selfCorrectUrl, planId}, this, changeQuickRedirect, false, 4721, new Class[]{Activity.class, String.class, Boolean.TYPE, JSONArray.class, JSONArray.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cached capture is used only if both the local id and the QR info stored in preferences
        // are non-blank.
        String value = PrefUtils.getValue(CameraPreference.KEY_CACHE_LOCAL_ID);
        String value2 = PrefUtils.getValue(CameraPreference.KEY_CACHE_QR_INFO);
        CharSequence charSequence = value;
        // A cached result is handed back directly instead of opening the camera
        if (!StringsKt.isBlank(charSequence) && !StringsKt.isBlank(value2)) {
            HybridWebView.WebCallback webCallback = this.callback;
            // The cache is used only when a callback exists; with no callback the code falls
            // through to the camera and leaves the cache untouched.
            if (webCallback != null) {
                // A cached result is reported with code 0, while a fresh capture uses 200. The
                // local id goes in a one-element array, e.g. id "a" and QR "q" give
                // {"code":0,"data":{"local_ids":["a"],"qrcode_str":"q"}}.
                webCallback.call(feCallback(0, TuplesKt.to("local_ids", new JSONArray().put(value)), TuplesKt.to("qrcode_str", value2)));
                Log.d("xlf", "doStartActivity执行 回调成功,qrcode_str:" + value2 + " local_ids" + value);
                // All four cache keys are cleared, so the same cached capture is delivered at most
                // once.
                PrefUtils.setValue(CameraPreference.KEY_CACHE_LOCAL_ID, "");
                PrefUtils.setValue(CameraPreference.KEY_CACHE_QR_INFO, "");
                PrefUtils.setValue(CameraPreference.KEY_ORIGINAL_PIC, (Object) null);
                PrefUtils.setValue(CameraPreference.KEY_CORRECT_PIC, (Object) null);
                return;
            }
        }
        // Opens the camera with the ASK photo source, the gallery hidden and search type 1,
        // forwarding the page's parameters; the answer comes back through onActivityResult under
        // rqeustCode.
        activity.startActivityForResult(new CameraIntentBuilder(activity).setPhotoSource(PhotoPickMode.PhotoSourceType.ASK).setShowGallery(false).setSearchType(1).setSampleUrl(sampleLink).setSimpleAutoOpen(sampleAutoOpen).setQrcodeStrs(qrCodeStr).setPages(pages).setSelfCorrectUrl(selfCorrectUrl).setPlanId(planId).getIntent(), this.rqeustCode);
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 4722, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, hybridWebView, requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. Extras are read null-safely, so a null intent still produces
        // 200, just with empty data.
        if (resultCode == -1 && requestCode == this.rqeustCode) {
            String stringExtra = intent != null ? intent.getStringExtra("qrcode_str") : null;
            Serializable serializableExtra = intent != null ? intent.getSerializableExtra("originalPic") : null;
            Serializable serializableExtra2 = intent != null ? intent.getSerializableExtra("correctPic") : null;
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                // Null extras vanish from the data: feCallback skips picture keys whose value is
                // not a Picture, and JSONObject.put with a null value leaves no mapping.
                webCallback.call(feCallback(200, TuplesKt.to("qrcode_str", stringExtra), TuplesKt.to("originalPic", serializableExtra), TuplesKt.to("correctPic", serializableExtra2)));
            }
            Log.d("xlf", "onActivityResult执行 回调成功,qrcode_str:" + stringExtra);
            // The QR info and both pictures are cleared, but KEY_CACHE_LOCAL_ID is kept. Because
            // doStartActivity needs both values non-blank, the cached shortcut stays off until QR
            // info is written again.
            PrefUtils.setValue(CameraPreference.KEY_CACHE_QR_INFO, "");
            PrefUtils.setValue(CameraPreference.KEY_ORIGINAL_PIC, (Object) null);
            PrefUtils.setValue(CameraPreference.KEY_CORRECT_PIC, (Object) null);
        } else if (resultCode == 666 && requestCode == this.rqeustCode) {
            // Codes 666, 401, 402 and 405 from the camera screen go to the page unchanged, each
            // with a fixed message.
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(666, TuplesKt.to("msg", "自主批改")));
            }
        } else if (resultCode == 401 && requestCode == this.rqeustCode) {
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(401, TuplesKt.to("msg", "矫正图上传失败")));
            }
        } else if (resultCode == 402 && requestCode == this.rqeustCode) {
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(402, TuplesKt.to("msg", "矫正图保存本地失败")));
            }
        } else if (resultCode == 405 && requestCode == this.rqeustCode) {
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(405, TuplesKt.to("msg", "访问超时")));
            }
        } else {
            // Every other case becomes -999, including RESULT_CANCELED (0), unlisted result codes
            // and results carrying a different request code.
            HybridWebView.WebCallback webCallback = this.callback;
            if (webCallback != null) {
                webCallback.call(feCallback(-999, TuplesKt.to("msg", "用户取消")));
            }
        }
    }

    /**
     * Builds {"code": code, "data": {...}} from the pairs, keeping their order; a later pair with
     * the same key overwrites an earlier one. For example, feCallback(405, ("msg", m)) gives
     * {"code":405,"data":{"msg":m}}.
     */
    final JSONObject feCallback(int code, Pair<String, ? extends Object>... pairs) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), pairs}, this, changeQuickRedirect, false, 4723, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", code);
            JSONObject jSONObject2 = new JSONObject();
            for (Pair pair : pairs) {
                String obj = (String) pair.getFirst();
                Object obj2 = pair.getSecond();
                // picture entries are serialized through Picture.toJSONObject()
                if ("originalPic".equals(obj) || "correctPic".equals(obj)) {
                    // Under the two picture keys, any value that is not a Picture, null included,
                    // is left out of the data entirely.
                    if (obj2 instanceof Picture) {
                        jSONObject2.put(obj, ((Picture) obj2).toJSONObject());
                    }
                } else {
                    // Other values are stored as given; JSONArray values such as local_ids nest as
                    // arrays.
                    jSONObject2.put(obj, obj2);
                }
            }
            jSONObject.put("data", jSONObject2);
            return jSONObject;
        } catch (Throwable thrown) {
            // A JSONException from put is rethrown unchanged but undeclared, so callers of
            // feCallback need no try/catch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged. The RuntimeException return type lets the caller write it as a throw
        // statement, so no return is needed after the catch.
        throw (T) thrown;
    }
}
