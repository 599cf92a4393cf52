package com.syronix.pay;

/**
 * Payment set-up. Which WeChat pay result path is used (the new pay SDK's handler or the old dispatcher).
 */
public class PayManager {
    private static volatile boolean useNewSdk = true;

    public static boolean useNewSdk() {
        return useNewSdk;
    }

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sandbox switch and the pay channels are taken and ignored: no payment service is part of this program
     * (every order stays unpaid).
     */
    public PayManager setSandbox(boolean sandbox) {
        return this;
    }

    public PayManager initWxPay() {
        return this;
    }

    public PayManager initAliPay() {
        return this;
    }

    public PayManager initBaiduPay() {
        return this;
    }

    public PayManager initUnionPay() {
        return this;
    }

    public PayManager initHuaweiPay() {
        return this;
    }
}
