/*
 * Lets the web page pick a video from the device. onAction records the request options, checks
 * permissions and starts the picker; onActivityResult then delivers the picked video through the
 * saved callback. uniqueId and maxDuration are static, so each request overwrites them, and other
 * code reads them through Companion. The page callback is kept in an instance field between the
 * two calls, so the result must reach the same action instance that started the picker. A stored
 * boolean decides whether a settings dialog replaces the permission request. Returning from system
 * settings with the permissions granted clears that boolean.
 */
package com.baidu.homework.action;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.bean.UploadStatEvents;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.utils.AppLog;
import com.baidu.homework.utils.MediaUtils;
import com.baidu.homework.utils.PermissionUtils;
import com.baidu.homework.widget.DialogHelper;
import com.baidu.homework.widget.SimpleButtonClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.StorageStore;
import com.dradenor.annotation.FeAction;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.router.ServiceFactory;

import java.util.Arrays;

import org.json.JSONObject;

@FeAction(name = "media_chooseVideo")
public final class MediaChooseVideoAction extends WebAction {
    /**
     * Robust hot-patch hook checked at the top of each method; a loaded patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);
    /**
     * Static and shared by all instances: set on each onAction call and read through Companion, so
     * a later request replaces an earlier one's values.
     */
    private static String uniqueId = "";
    /**
     * Maximum video length from the request's "maxDuration"; optInt falls back to 300 when the key
     * is missing or not a number.
     */
    private static int maxDuration = 300;
    private final String TAG = "MediaChooseVideoAction";
    /**
     * Page callback saved once permission is granted, then handed to MediaUtils with the picked
     * video in onActivityResult; it stays unset until then.
     */
    private HybridWebView.WebCallback webViewReturnCallback;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.WebCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 37, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kotlin null checks: a null argument throws before any shared state is changed.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        AppLog.INSTANCE.debug(TAG, "onAction activity: " + activity + " , jsonObject:" + jsonObject + " , callback: " + callback);
        jsonObject.optJSONArray("sourceType");
        maxDuration = jsonObject.optInt("maxDuration", 300);
        JSONObject extra = jsonObject.optJSONObject("extra");
        String id;
        // uniqueId comes from extra.uniqueId; a request without an extra object sets it to the
        // empty string, replacing any previous id.
        if (extra == null || (id = extra.optString("uniqueId")) == null) {
            id = "";
        }
        uniqueId = id;
        // When the stored boolean for DialogHelper's context is true, a dialog is shown instead of
        // requesting permissions. Its right button opens the system settings page with request
        // code 11111, which onActivityResult handles. No picker is started on this path.
        if (StorageStore.getBoolean(DialogHelper.getContext())) {
            DialogHelper.showDialog(activity, new SimpleButtonClickListener() {

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // If the apply service is absent nothing opens; an exception while opening
                        // the settings page is only printed.
                        IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                        if (iPermissionApplyService != null) {
                            iPermissionApplyService.startSystemSettingPageForResult(activity, 11111);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Requests the permissions listed by PermissionUtils; the callback below decides
            // whether the picker opens.
            PermissionUtils.Permissions.requestPermissions(activity, PermissionUtils.Permissions.getPermissions(), new PermissionUtils.PermissionCallback() {

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AppLog.INSTANCE.debug(TAG, "hasPermissions 跳转相册");
                    // Both granted paths store the callback before opening the picker, because the
                    // result arrives later in onActivityResult and needs it.
                    webViewReturnCallback = callback;
                    MediaUtils.chooseVideo(activity);
                }

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    AppLog.INSTANCE.debug(TAG, "confirm  跳转相册");
                    webViewReturnCallback = callback;
                    MediaUtils.chooseVideo(activity);
                }

                @Override
                public void cancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CommonDialog.showToast("上传失败，未获得存储权限");
                    // On refusal the page gets a fail result at once and no picker is opened.
                    callback.call(FeCallbackResult.fail("未获得存储权限"));
                    AppLog.INSTANCE.debug(TAG, "获取文件读取、存储权限 ， canceled  ");
                }
            });
        }
    }

    @Override
    public void onActivityResult(final Activity webActivity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{webActivity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 38, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(webActivity, "webActivity");
        Intrinsics.checkParameterIsNotNull(webView, "webView");
        AppLog.INSTANCE.debug(TAG, "requestCode = " + requestCode + " , resultCode = " + resultCode + "  data = " + data + " webActivity = " + webActivity);
        // Request code 111 is treated as the picker result. RESULT_OK (-1) passes the data and the
        // saved callback to MediaUtils; any other result code, such as a cancel, only logs the
        // choose-video statistics event with state "1".
        if (requestCode == 111) {
            if (resultCode == -1) {
                MediaUtils.onChooseVideoResult(webActivity, data, webViewReturnCallback);
            } else {
                Statistics.INSTANCE.onNlogStatEvent(UploadStatEvents.INSTANCE.getChooseVideoEvent(), "state", "1");
            }
        } else if (requestCode == 11111) {
            // back from the system settings page
            IPermissionCheckService iPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            if (iPermissionCheckService != null) {
                String[] permissions = PermissionUtils.Permissions.getPermissions();
                // The stored boolean is cleared only when the check service reports the listed
                // permissions as granted. After that the next onAction requests permissions
                // instead of showing the dialog again.
                if (iPermissionCheckService.hasPermissions(Arrays.copyOf(permissions, permissions.length))) {
                    StorageStore.setBoolean(DialogHelper.getContext(), false);
                }
            }
        }
    }

    /**
     * Accessors for the shared static uniqueId and maxDuration, reached as
     * MediaChooseVideoAction.Companion; a loaded Robust patch replaces any of them.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getUniqueId() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            return MediaChooseVideoAction.uniqueId;
        }

        public final void setUniqueId(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 40, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null id throws here, so this setter never stores null in uniqueId.
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            MediaChooseVideoAction.uniqueId = str;
        }

        public final int getMaxDuration() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return MediaChooseVideoAction.maxDuration;
        }

        public final void setMaxDuration(int i) {
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 42, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // No range check: any int, including zero or a negative value, is stored as it is.
            MediaChooseVideoAction.maxDuration = i;
        }
    }
}
