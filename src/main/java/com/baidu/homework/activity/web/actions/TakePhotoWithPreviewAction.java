/*
 * Handles the page's takePhotoWithPreview request. It checks the type and max_num parameters,
 * makes sure the camera permission is granted, and then opens the camera screen for a result.
 * onAction stores the page callback in a field, and onActivityResult later uses that field to
 * answer, so onAction has to run before the camera result arrives. If the permission is missing,
 * an explanation dialog leads to a 403 reply, to the permission request, or, after a refusal, to a
 * settings dialog. Replies come from the two feCallback overloads: one serializes a photo list and
 * the other writes a code plus key/value pairs.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.baidu.homework.common.camera.intent.CameraIntentBuilder;
import com.baidu.homework.common.camera.read.FeBackBean;
import com.baidu.homework.common.camera.read.OnlineImageInfo;
import com.dradenor.yike.mvp.actions.GsonUtil;
import com.baidu.homework.common.photo.PhotoPickMode;
import com.baidu.homework.common.ui.dialog.BaseDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "takePhotoWithPreview")
public final class TakePhotoWithPreviewAction extends WebAction {
    /**
     * Patch redirect read by every PatchProxy.proxy call in this class. Whenever the proxy reports
     * a call as supported, that method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both to launch the camera screen and to recognise its result in onActivityResult, so
     * both places must see the same value.
     */
    private final int rqeustCode = 2000;
    /**
     * Set by onAction and read later by onActivityResult. While it is null, onActivityResult sends
     * no reply at all.
     */
    private HybridWebView.WebCallback callback;

    public final int getRqeustCode() {
        return this.rqeustCode;
    }

    public final HybridWebView.WebCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(HybridWebView.WebCallback webCallback) {
        this.callback = webCallback;
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, webCallback}, this, changeQuickRedirect, false, 4731, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(jSONObject, "params");
        Intrinsics.checkParameterIsNotNull(webCallback, "returnCallback");
        // Stored before validation because this method returns right after launching the camera;
        // only the stored field lets onActivityResult answer the page later.
        this.callback = webCallback;
        // optInt returns 0 for a missing or non-numeric key, so an absent value and an explicit 0
        // are both rejected below.
        int optInt = jSONObject.optInt("type");
        int optInt2 = jSONObject.optInt("max_num");
        // Example: {"type":2,"max_num":0} passes this check, then fails the next one with a 400
        // reply whose msg is "max_num is empty".
        if (optInt == 0) {
            HybridWebView.WebCallback webCallback2 = this.callback;
            if (webCallback2 != null) {
                webCallback2.call(feCallback(400, TuplesKt.to("msg", "type is empty")));
                return;
            }
            return;
        }
        if (optInt2 == 0) {
            HybridWebView.WebCallback webCallback3 = this.callback;
            if (webCallback3 != null) {
                webCallback3.call(feCallback(400, TuplesKt.to("msg", "max_num is empty")));
                return;
            }
            return;
        }
        // A missing check service counts as a missing permission, so the explanation dialog is
        // shown in that case too.
        IPermissionCheckService iPermissionCheckService = (IPermissionCheckService) ServiceFactory.getService(IPermissionCheckService.class);
        if (iPermissionCheckService == null || !iPermissionCheckService.hasPermissions("android.permission.CAMERA")) {
            // Explain the camera permission before asking for it
            ((BaseDialog) ((BaseDialog) ((BaseDialog) new CommonDialog().messageDialog(activity).title((CharSequence) "\u5f00\u542f\u76f8\u673a\u6743\u9650")
                    .message((CharSequence) activity.getString(R.string.permission_camera_text))
                    .leftButton((CharSequence) "\u53d6\u6d88").rightButton((CharSequence) "\u5141\u8bb8")
                    .listener(new CommonDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4737, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancelling the explanation dialog answers the page with 403 and
                            // never requests the permission.
                            if (webCallback != null) {
                                webCallback.call(feCallback(403, TuplesKt.to("msg", "\u6388\u6743\u63d0\u793a\u5f39\u7a97\u7528\u6237\u53d6\u6d88\u6388\u6743")));
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4738, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The permission is requested only when the apply service exists;
                            // otherwise the page gets no reply. If the permission is granted, the
                            // camera opens with the type and max_num already checked; if it is
                            // refused, the settings dialog opens.
                            IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                            if (iPermissionApplyService != null) {
                                iPermissionApplyService.checkPermission(list -> doStartActivity(activity, optInt, optInt2),
                                        list -> showSettingDialog(activity, webCallback), "android.permission.CAMERA");
                            }
                        }
                    })).cancelable(false)).canceledOnTouchOutside(false)).show();
        } else {
            // The permission is already held, so the camera opens without any dialog.
            doStartActivity(activity, optInt, optInt2);
            return;
        }
    }

    // Shown when the camera permission was refused; offers the system settings page
    private void showSettingDialog(Activity activity, HybridWebView.WebCallback webCallback) {
        new CommonDialog().showDialog(activity, "\u6e29\u99a8\u63d0\u793a", "\u53d6\u6d88", "\u53bb\u8bbe\u7f6e", new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4741, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Declining to open the settings page also answers the page with 403.
                if (webCallback != null) {
                    webCallback.call(feCallback(403, TuplesKt.to("msg", "\u6388\u6743\u63d0\u793a\u5f39\u7a97\u7528\u6237\u53d6\u6d88\u53bb\u8bbe\u7f6e\u6388\u6743")));
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                // The callback for the settings page is empty, so coming back from settings
                // neither reopens the camera nor replies to the page.
                if (iPermissionApplyService != null) {
                    iPermissionApplyService.startSystemSettingPageForResult(() -> {
                    });
                }
            }
        }, (CharSequence) activity.getString(R.string.permission_camera_text), false, false, null);
    }

    /**
     * Builds the camera intent with the gallery hidden and search type 1. The page's type is
     * passed to the builder and also set as the read type, and max_num becomes the read limit. The
     * result returns to onActivityResult under rqeustCode.
     */
    public final void doStartActivity(Activity activity, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 4732, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activity.startActivityForResult(new CameraIntentBuilder(activity, i).setPhotoSource(PhotoPickMode.PhotoSourceType.ASK).setShowGallery(false).setSearchType(1).setReadType(i).setReadMaxNum(i2).getIntent(), this.rqeustCode);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 4733, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, hybridWebView, i, i2, intent);
        // Result code -1 is Activity.RESULT_OK. Only for that code and this request code is the
        // pidPaths list read from the intent.
        if (i2 == -1 && i == this.rqeustCode) {
            JSONObject jSONObject = null;
            ArrayList parcelableArrayListExtra = intent != null ? intent.getParcelableArrayListExtra("pidPaths") : null;
            HybridWebView.WebCallback webCallback2 = this.callback;
            if (webCallback2 != null) {
                // When the intent carries no list, jSONObject stays null and the callback receives
                // null rather than a reply object.
                if (parcelableArrayListExtra != null) {
                    jSONObject = feCallback(200, parcelableArrayListExtra);
                }
                webCallback2.call(jSONObject);
            }
            Log.d("djs", "takePhotoWithPreview onActivityResult执行 回调成功 ");
        } else if (i2 == 400 && i == this.rqeustCode) {
            HybridWebView.WebCallback webCallback3 = this.callback;
            if (webCallback3 != null) {
                webCallback3.call(feCallback(400, TuplesKt.to("msg", "用户取消")));
            }
        } else {
            // Every other combination, including results for other request codes, is answered with
            // code -999.
            HybridWebView.WebCallback webCallback4 = this.callback;
            if (webCallback4 != null) {
                webCallback4.call(feCallback(-999, TuplesKt.to("msg", "用户取消")));
            }
        }
    }

    /**
     * Wraps the code, the fixed message "success" and the image list in a FeBackBean, turns it
     * into JSON text with Gson, and parses that text back into a JSONObject.
     */
    private final JSONObject feCallback(int i, ArrayList<OnlineImageInfo> arrayList) {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, 4734, new Class[]{Integer.TYPE, ArrayList.class}, JSONObject.class);
            return proxy.isSupported ? (JSONObject) proxy.result : new JSONObject(GsonUtil.getGson().toJson(new FeBackBean(i, "success", arrayList)));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a flat object with the code and each pair as a top-level key. For example,
     * feCallback(400, "msg" to "type is empty") gives {"code":400,"msg":"type is empty"}. If two
     * pairs share a key, the later one overwrites the earlier.
     */
    private final JSONObject feCallback(int i, Pair<String, ? extends Object>... pairs) {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), pairs}, this, changeQuickRedirect, false, 4735, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
            if (proxy.isSupported) {
                return (JSONObject) proxy.result;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", i);
            for (Pair pair : pairs) {
                jSONObject.put((String) pair.getFirst(), pair.getSecond());
            }
            return jSONObject;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original JSONException propagates unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
