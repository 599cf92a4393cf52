package com.baidu.homework.router.service.business;

import android.util.Log;

/**
 * Stand-in for the payment side: no billing service runs here, so no order is ever paid and a
 * reported payment changes nothing; it is only logged.
 */
public class PaySuccessServiceImpl implements PaySuccessService {

    @Override
    public void onPaySuccess() {
        Log.i("PaySuccessService", "payment reported by a page; no billing here, nothing is unlocked");
    }
}
