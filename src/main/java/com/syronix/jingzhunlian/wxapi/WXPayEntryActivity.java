/*
 * Receives WeChat payment callbacks. Each new or reused intent goes to an IWXAPI, and the SDK
 * calls onResp with this activity as handler. Only payment responses are handled:
 * PayManager.useNewSdk picks either the new WxPayResultHandler or the old dispatcher, the choice
 * is logged, and the activity closes. Requests are ignored, and other response types leave the
 * activity open.
 */
package com.syronix.jingzhunlian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.pay.WxPayResultHandler;
import com.syronix.pay.log.PayLogger;

/**
 * A plain Activity, unlike the share entry's base class, with no login or routing logic.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and used in onNewIntent without a null check.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24760, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // No app id is passed and registerApp is not called here, unlike the share entry.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24761, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent comes before handleIntent so getIntent stays in step with the response being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 24762, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // 5: WeChat pay result
        if (baseResp.getType() == 5) {
            // The SDK choice is read on each response, so it can change between payments; both
            // paths get the raw BaseResp.
            if (com.syronix.pay.PayManager.useNewSdk()) {
                PayLogger.log("fe pay weixin result go newSdk");
                WxPayResultHandler.getInstance().handleResp(baseResp);
            } else {
                PayLogger.log("fe pay weixin result go oldSdk");
                com.baidu.homework.common.pay.WxPayResponseDispatcher.getInstance().dispatch(baseResp);
            }
            finish();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Trace calls wrap the super call as start/end pairs; the window-focus handler sends only
        // the start.
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte for the proxy arguments.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24766, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.jingzhunlian.wxapi.WXPayEntryActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
