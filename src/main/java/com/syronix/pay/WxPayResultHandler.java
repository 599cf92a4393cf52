package com.syronix.pay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands WeChat's pay response to the pay flow waiting for it (errCode 0 = WeChat reports paid; the order
 * itself is confirmed by the pay server, which this app does not reach).
 */
public class WxPayResultHandler {

    public interface PayResultListener {
        void onPayResult(int errCode, String errStr);
    }

    private static final WxPayResultHandler INSTANCE = new WxPayResultHandler();
    private PayResultListener listener;

    public static WxPayResultHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public synchronized void handleResp(BaseResp resp) {
        if (listener != null && resp != null) {
            PayResultListener l = listener;
            listener = null;
            l.onPayResult(resp.errCode, resp.errStr);
        }
    }
}
