/*
 * Uploads a locally stored image named by the page's local_id and reports the outcome to the page.
 * LocalImageStore resolves the id to a file, and a missing file gets a 404 reply at once.
 * Otherwise the file is posted as the "image" part of the Picture request. The response callback
 * then replies with code 0 and the picture's pid, url, width and height, while the error callback
 * replies with 500 and the error message. feCallback builds every reply and nests its fields under
 * data.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.baidu.homework.common.camera.ImageDirUtils;
import com.baidu.homework.common.camera.PicDetectManager;
import com.baidu.homework.common.camera.bitmap.LocalImageStore;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.gson.GsonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "uploadImage")
public final class UploadImageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, final JSONObject jSONObject, final HybridWebView.WebCallback webCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, webCallback}, this, changeQuickRedirect, false, 4745, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(jSONObject, "params");
        Intrinsics.checkParameterIsNotNull(webCallback, "returnCallback");
        String optString = jSONObject.optString("local_id");
        LocalImageStore localImageStore = LocalImageStore.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(optString, "localId");
        final File file = localImageStore.getLocalFile(optString);
        // The 404 message includes the requested id; for example, local_id "a/b.jpg" yields a msg
        // that starts with "local_id:a/b.jpg--".
        if (file == null) {
            webCallback.call(feCallback(404, TuplesKt.to("msg", "local_id:" + optString + "--本地不存在该资源")));
            return;
        }
        final InputBase buildInput = Picture.Input.buildInput();
        Intrinsics.checkExpressionValueIsNotNull(buildInput, "buildInput()");
        // Keeps the text after the last slash, or the whole id when it has no slash: "dir/x.jpg"
        // gives "x.jpg". The result is used only to name the logged JSON.
        final String imageName = StringsKt.substringAfterLast(optString, "/", optString);
        ImageDirUtils.logEvent(file.getAbsolutePath(), "99.上传本地存储的图片-");
        HttpClient.postFile((Context) activity, (InputBase) buildInput, "image", file, new HttpClient.NetCallback<Picture>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 4748, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null picture is answered as a failure, so the page does not keep waiting.
                if (picture != null) {
                    webCallback.call(feCallback(0, TuplesKt.to("pid", picture.pid), TuplesKt.to("url", picture.url), TuplesKt.to("width", Integer.valueOf(picture.width)), TuplesKt.to("height", Integer.valueOf(picture.height))));
                    ImageDirUtils.logError(GsonUtils.toJson(picture), "100.上传图片后给FE的数据-" + imageName + ".json");
                } else {
                    webCallback.call(feCallback(500, TuplesKt.to("msg", "picture is null")));
                }
                // Statistics are reported only for a non-null picture, and only after the page has
                // been answered.
                if (picture != null) {
                    PicDetectManager.getInstance().reportStatistics(picture.pid);
                }
            }
        }, new HttpClient.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 4750, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkParameterIsNotNull(netError, "e");
                netError.printStackTrace();
                // A network failure is answered with 500 and the error's message.
                webCallback.call(feCallback(500, TuplesKt.to("msg", netError.getMessage())));
            }
        });
    }

    /**
     * Puts the pairs inside a nested data object: feCallback(500, "msg" to "picture is null")
     * gives {"code":500,"data":{"msg":"picture is null"}}. It is package-private rather than
     * private, so the anonymous callbacks above can call it.
     */
    final JSONObject feCallback(int i, Pair<String, ? extends Object>... pairs) {
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), pairs}, this, changeQuickRedirect, false, 4746, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
            if (proxy.isSupported) {
                return (JSONObject) proxy.result;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", i);
            JSONObject jSONObject2 = new JSONObject();
            for (Pair pair : pairs) {
                jSONObject2.put((String) pair.getFirst(), pair.getSecond());
            }
            jSONObject.put("data", jSONObject2);
            return jSONObject;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
