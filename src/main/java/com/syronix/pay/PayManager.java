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
    private final java.util.Set<String> channels = new java.util.LinkedHashSet<>();
    private boolean sandbox;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public PayManager setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }

    /** The pay channels are set up by name only: no payment service is part of this program (every order stays unpaid). */
    public PayManager initWxPay() {
        channels.add("wx");
        return this;
    }

    public PayManager initAliPay() {
        channels.add("ali");
        return this;
    }

    public PayManager initBaiduPay() {
        channels.add("baidu");
        return this;
    }

    public PayManager initUnionPay() {
        channels.add("union");
        return this;
    }

    public PayManager initHuaweiPay() {
        channels.add("huawei");
        return this;
    }
}
