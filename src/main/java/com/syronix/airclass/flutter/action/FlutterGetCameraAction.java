/*
 * Lets Flutter take a picture. The action asks for camera and storage permission, then launches
 * the camera intent from PhotoCameraService with startActivityForResult. The picture cannot be
 * returned within this call. So the callback is kept on the action, and the action registers
 * itself with the host YKFlutterBaseActivity as the receiver of the later result.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.lib_zyb_flutter.R;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.router.service.PhotoCameraService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.flutter.FlutterLogger;
import com.syronix.airclass.flutter.page.YKFlutterBaseActivity;
import com.syronix.router.core.ServiceRouter;
import com.syronix.zyb_flutter_channel.action.IFlutterReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterGetCameraAction extends PhotoCameraAction {


    /**
     * Stays null unless a Robust hot patch is loaded for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onAction(final Activity activity, JSONObject params, IFlutterReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 16757, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, params, callback);
        FlutterLogger.info("FlutterGetCameraAction", "onAction");
        // Kept in the field inherited from PhotoCameraAction because the picture arrives only
        // after the camera activity returns, long after onAction has ended.
        this.callback = callback;
        try {
            // Camera and storage permission are requested together with the camera explanation
            // text. The camera is launched only from the callback, never directly from here.
            PermissionHelper.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, activity.getString(R.string.permission_camera), new PermissionHelper.PermissionCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16758, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The already-granted path reuses confirm, so both routes launch the same
                    // intent.
                    confirm();
                }

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16759, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        Intent intent = ServiceRouter.getService(PhotoCameraService.class).getCameraIntent(activity);
                        // The gallery action uses the same request code, so the code alone does
                        // not tell the two results apart.
                        activity.startActivityForResult(intent, 1000);
                        // Registration comes after the launch. A host that is not a
                        // YKFlutterBaseActivity still opens the camera, but no action is
                        // registered with it.
                        if (activity instanceof YKFlutterBaseActivity) {
                            //注册回调的Action
                            ((YKFlutterBaseActivity)activity).registerResultAction(FlutterGetCameraAction.this);
                        }
                    } catch (Throwable throwable) {
                        // A failed service lookup or launch is only printed, and Flutter gets no
                        // reply.
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            // A failure while requesting permissions is printed, and the callback kept above is
            // never answered.
            throwable.printStackTrace();
        }
    }
}
