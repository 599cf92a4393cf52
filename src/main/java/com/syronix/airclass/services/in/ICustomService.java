/*
 * Service contract for a custom-service feature driven by Activities and JSON: it receives hybrid
 * behaviour events, sends goods cards, invokes the service with data, logs out, checks an
 * Activity's type and initializes on demand.
 */
package com.syronix.airclass.services.in;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import org.json.JSONObject;

public interface ICustomService extends AbsServiceProvider {
    /**
     * hybrid行为
     */
    void onBehavior(Activity activity, String actionType, JSONObject data);

    /**
     * 发送商品卡片
     */
    void sendGoodsCardToCustomService(JSONObject data);

    /**
     * logout
     */
    void logout();

    void invokeCustomService(JSONObject data);

    boolean isInstanceOfQiyuActivity(Activity activity);

    /**
     * 如果需要，尝试初始化
     */
    void maybeInit();
}
