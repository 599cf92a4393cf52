package com.baidu.homework.common.pay;

import com.syronix.pay.WxPayResultHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The old pay path's dispatcher of WeChat pay responses; it hands them to the same pay result handler.
 */
public class WxPayResponseDispatcher {
    private static final WxPayResponseDispatcher INSTANCE = new WxPayResponseDispatcher();

    public static WxPayResponseDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(BaseResp resp) {
        WxPayResultHandler.getInstance().handleResp(resp);
    }
}
