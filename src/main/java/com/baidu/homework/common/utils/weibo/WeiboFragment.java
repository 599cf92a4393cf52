/*
 * Headless fragment that hands a text-and-image message to the Weibo SDK and turns the SDK's share
 * outcome into ShareCallback calls. share() stores the API and callback, then starts the share.
 * onActivityResult passes the returned Intent back to the API through doResultIntent, with this
 * fragment as the WbShareCallback, so the SDK can report through onComplete, onError or onCancel.
 * The API reference is static, so every instance shares it, and destroying any instance clears it.
 */
package com.baidu.homework.common.utils.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

public class WeiboFragment extends Fragment implements WbShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so a later share() on another instance replaces it, and onDestroy of any instance
     * nulls it for all instances.
     */
    private static IWBAPI shareApi;
    private boolean authorizing = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    private WeiboShareHelper.ShareCallback shareCallback;

    /**
     * WeiboShareHelper calls this right after attaching the fragment. The API and callback are
     * stored before shareMessage starts, so results that arrive later find them in place.
     */
    void share(IWBAPI api, String text, File image, WeiboShareHelper.ShareCallback callback) {
        shareApi = api;
        shareCallback = callback;
        api.shareMessage(this, text, image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PatchProxy.proxy lets a patch take over the call; when it reports isSupported, the body
        // below is skipped. The same guard opens the other overridden methods here.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10005, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // authorizeCallback runs only while authorizing is true, but a non-null API always gets
        // the result Intent through doResultIntent below.
        if (shareApi != null) {
            if (authorizing) {
                shareApi.authorizeCallback(getActivity(), requestCode, resultCode, data);
            }
        }
        if (shareApi != null) {
            shareApi.doResultIntent(data, this);
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each outcome is dropped silently when share() was given no callback.
        if (shareCallback != null) {
            shareCallback.shareSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 10010, new Class[]{UiError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.shareFail(new ShareError(0, uiError.errorMessage));
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.shareCancel();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing the static API keeps later results from reaching a destroyed fragment, and
        // removing all handler callbacks and messages keeps queued work from running after
        // destroy.
        shareApi = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
