/*
 * Asks the picture-in-picture component service to enter PiP and keeps the calling web page
 * informed of the switch. onAction looks the service up through ComponentServiceLocator, registers
 * a PipStatusListener that captures this call's jsData and callback, and then calls enterPip. The
 * listener passes entry on to PipManager.informFeEnteredPip. On exit it runs a reload hook in the
 * page's web view and unregisters itself. A static weak reference, shared by all instances,
 * records the latest listener so the next call can remove it.
 */
package com.dradenor.yike.mvp.pip.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.pip.PipManager;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.pip.PipStatusListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

@FeAction(name = "liveOpenPip")
public final class LiveOpenPipAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Latest listener registered by any instance. Being weak, this reference does not by itself
     * keep the listener, its callback or its web view alive; once it is cleared, the old listener
     * can no longer be removed by the next call.
     */
    private static WeakReference<PipStatusListener> sPipStatusListener;

    @Override
    public void onAction(Activity activity, JSONObject json, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 38376, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final IPictureInPictureComponentService pipService = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        // A null json gives a null jsData, and a missing key gives an empty string. Either value
        // is later passed to informFeEnteredPip.
        final String jsData = json != null ? json.optString("jsData") : null;
        PipManager.INSTANCE.getLog().d("pipAction", "liveOpenPip Action被调用: jsData= " + jsData);
        // Without the service nothing is registered or entered, and the callback is never
        // answered.
        if (pipService != null) {
            // The listener is added before enterPip so it sees the events that call triggers. Each
            // call replaces the listener left by the previous call.
            PipStatusListener previous = sPipStatusListener != null ? sPipStatusListener.get() : null;
            if (previous != null) {
                pipService.removePipStatusListener(previous);
            }
            PipStatusListener listener = new PipStatusListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStartEnter() {
                }

                @Override
                public void onExitPip() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38378, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PipManager.INSTANCE.getLog().d("pipAction", "监听：退出画中画 通知FE");
                    HybridWebView.ReturnCallback callback = returnCallback;
                    if (callback != null) {
                        WebView webview = callback.getWebview();
                        if (webview != null) {
                            // The script calls window.gxLiveReload only when it exists. The
                            // trailing void(0) keeps loadUrl from replacing the page with the
                            // expression's result.
                            webview.loadUrl("javascript:if(window&&window.gxLiveReload){window.gxLiveReload()}void(0);");
                        }
                    }
                    // Removal happens on exit or on the next call. Until then every enter informs
                    // the page again with the same jsData.
                    pipService.removePipStatusListener(this);
                    // The static slot is cleared only if it still points to this listener, so a
                    // newer registration from a later call is not dropped.
                    if (sPipStatusListener != null && sPipStatusListener.get() == this) {
                        sPipStatusListener = null;
                    }
                }

                @Override
                public void onEnteredPip() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38377, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PipManager.INSTANCE.getLog().d("pipAction", "监听：进入画中画 通知FE");
                    PipManager.INSTANCE.informFeEnteredPip(jsData);
                }
            };
            sPipStatusListener = new WeakReference<>(listener);
            pipService.addPipStatusListener(listener);
        }
        // Checked separately from the block above; enterPip runs only after the listener is in
        // place.
        if (pipService != null) {
            pipService.enterPip();
        }
    }
}
