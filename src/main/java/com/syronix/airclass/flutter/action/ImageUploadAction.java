/*
 * Takes a Base64 image string from Flutter, uploads the decoded bytes, submits the resulting
 * picture id, and reports the outcome to Flutter as a JSON string. Control runs from onAction to
 * uploadBase64Image, which decodes in the task's work step and uploads in its post step, then to
 * uploadPhoto, which submits the id through PhotoCameraService, and on success to refreshUserInfo.
 * Failures at the decode, upload and submit stages reply with "success" false and an "errorInfo"
 * text, and a successful submit replies with "success" true before the user info refresh starts.
 * The same IFlutterReturnCallback is carried through every stage, and each stage sends at most one
 * reply.
 */
package com.syronix.airclass.flutter.action;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.photo.PhotoUploadHelper;
import com.baidu.homework.livecommon.request.LiveRequest;
import com.baidu.homework.livecommon.task.TaskUtils;
import com.baidu.homework.router.service.PhotoCameraService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
 * Flutter侧图片上传
 */
public class ImageUploadAction extends FlutterAction{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject actionArgs, IFlutterReturnCallback resultCall) throws JSONException {
        // Returns at once when PatchProxy reports that a replacement has handled this call, so the
        // upload below is not started as well.
        if (PatchProxy.proxy(new Object[]{activity, actionArgs, resultCall}, this, changeQuickRedirect, false, 16774, new Class[]{Activity.class, JSONObject.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAction(activity, actionArgs, resultCall);

        try {
            // Null or empty arguments return with no reply at all, unlike the missing-image case
            // below, which replies with an empty JSON object.
            if(actionArgs == null || actionArgs.length() == 0){
                return;
            }
            // A missing imageString key reads as an empty string, which routes to the empty-object
            // reply.
            String imageString = actionArgs.optString("imageString","");

            if(activity != null && !TextUtils.isEmpty(imageString)){
                uploadBase64Image(activity, imageString, resultCall);
            }else {
                //异常时回调
                if (resultCall != null) {
                    // This reply is "{}" and carries no "success" key, unlike the failure replies
                    // sent from the later stages.
                    resultCall.resultCall(new JSONObject().toString());
                }
            }
        } catch (Throwable t){
            // Anything thrown here, including from the caller's callback, is printed and
            // swallowed.
            t.printStackTrace();
        }
    }

    /**
     * Decodes image64 in the task's work step and hands the result to its post step, which either
     * uploads the bytes or replies with a decode failure; the parameters are final because the
     * anonymous task and callbacks capture them.
     */
    private void uploadBase64Image(final Activity activity, final String image64 ,final IFlutterReturnCallback returnCallback){
        if (PatchProxy.proxy(new Object[]{activity, image64, returnCallback}, this, changeQuickRedirect, false, 16775, new Class[]{Activity.class, String.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.execute(new TaskUtils.Task<byte[]>() {

            @Override
            public byte[] work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16780, new Class[0], byte[].class);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }

                byte[] bytes = null;

                try {
                    // Base64.DEFAULT decodes the standard alphabet; malformed input such as bad
                    // padding throws IllegalArgumentException, which the catch turns into a null
                    // result instead of a failed task.
                    bytes = Base64.decode(image64, Base64.DEFAULT);
                    // Input that decodes to zero bytes also falls through to null, so post treats
                    // it the same as a decode failure.
                    if (bytes != null && bytes.length > 0) {
                        return bytes;
                    }
                } catch (Throwable t){
                    t.printStackTrace();
                }
                return null;
            }

            @Override
            public void post(byte[] bytes) {
                if (PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 16781, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null value here means work produced no usable bytes, which leads to the
                // "Base64转图片异常！" reply below.
                if(bytes != null) {
                    PhotoUploadHelper photoHelper = new PhotoUploadHelper();
                    // PhotoUploadHelper uploads the raw bytes for this activity; its callback
                    // receives the Picture whose pid is submitted in the next stage.
                    photoHelper.upload(activity, bytes, new ResultCallback<Picture>() {
                        @Override
                        public void callback(Picture picture) {
                            if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 16784, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            try {
                                // A null picture or an empty pid counts as an upload failure and
                                // ends the chain with a failure reply instead of a submit.
                                if(picture != null && !UrlUtils.isEmpty(picture.pid)){
                                    uploadPhoto(activity, picture.pid, returnCallback);
                                }else {
                                    //异常时回调
                                    if (returnCallback != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("success", false);
                                        jsonObject.put("errorInfo", "图片上传异常！");
                                        returnCallback.resultCall(jsonObject.toString());
                                    }
                                }
                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                        }
                    });
                } else {
                    try {
                        //异常时回调
                        if (returnCallback != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("success", false);
                            jsonObject.put("errorInfo", "Base64转图片异常！");
                            // The decode failure stops the chain here, so neither uploadPhoto nor
                            // refreshUserInfo runs for this request.
                            returnCallback.resultCall(jsonObject.toString());
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Submits an uploaded picture id through the PhotoCameraService found by ServiceRouter and
     * turns its success or error callback into the final JSON reply.
     */
    private void uploadPhoto(final Activity activity, final String photoId ,final IFlutterReturnCallback returnCallback){
        if (PatchProxy.proxy(new Object[]{activity, photoId, returnCallback}, this, changeQuickRedirect, false, 16776, new Class[]{Activity.class, String.class, IFlutterReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ServiceRouter.getService(PhotoCameraService.class).submitPhoto(activity, photoId, new PhotoCameraService.UploadCallback() {
            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                try {
                    //成功时回调
                    if (returnCallback != null) {
                        // The success reply goes out before refreshUserInfo, so Flutter learns of
                        // the submit without waiting on the user info request; both sit in one
                        // try, so a throw from the callback also skips the refresh.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", true);
                        returnCallback.resultCall(jsonObject.toString());
                    }

                    //拉取用户信息
                    refreshUserInfo(activity);
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }

            @Override
            public void error(String errorInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 16787, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    //失败时回调
                    if (returnCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("success", false);
                        // errorInfo is passed on as the service gives it; if it is null,
                        // JSONObject.put removes the key, so the reply then holds only "success"
                        // false.
                        jsonObject.put("errorInfo", errorInfo);
                        returnCallback.resultCall(jsonObject.toString());
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 拉取直播相关的用户信息
     */
    private void refreshUserInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16777, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }


        // Fetches the live user info; on a non-null response it stores it in UserService, saves
        // gradeUpdatedAt under KEY_LIVE_LAST_CHANGE_GRADE_TIME, and tells Flutter through the
        // notification channel with "userInfo_change" and an empty map.
        LiveRequest.send(activity, LiveUserInfo.Input.buildInput(),
                new LiveUserInfoSuccessListener() {
                    @Override
                    public void onResponse(LiveUserInfo liveUserInfo) {
                        if (PatchProxy.proxy(new Object[]{liveUserInfo}, this, changeQuickRedirect, false, 16788, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(liveUserInfo);

                        if(liveUserInfo !=null) {
                            ServiceRouter.getService(UserService.class).updateUserInfo(liveUserInfo);
                            PrefUtils.put(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME,liveUserInfo.gradeUpdatedAt);

                            try {
                                // The channel is looked up from the current route engine on each
                                // response; a null channel skips the notice, and a throw is caught
                                // so the stored updates above are kept.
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
                    // Request errors are ignored: nothing is stored, Flutter gets no notice, and
                    // the success reply already sent stands.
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
