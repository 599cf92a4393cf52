/*
 * Builds intents for the app's screens by type: INDEX_ACTIVITY is addressed by its class name in
 * the app context. Any other type gives an intent with no component, still carrying any extras.
 */
package com.syronix.services.api.router;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.login.LoginManager;

public class RouterServiceImpl implements RouterService {
    @Override
    public Intent createIntent(ActivityType type, Bundle extras) {
        Intent intent = new Intent();
        if (type == ActivityType.INDEX_ACTIVITY) {
            intent.setClassName(AppContextHolder.getContext(), LoginManager.INDEX_ACTIVITY);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
