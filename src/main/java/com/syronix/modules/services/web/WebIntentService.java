package com.syronix.modules.services.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syronix.module.api.web.WebService;
import com.syronix.module.router.ServiceRouter;

/**
 * Intents of the app's web page screen, made by the app's WebService.
 */
public class WebIntentService {
    /** An intent that opens url in the web page screen after the user has signed in. */
    public Intent createForceLoginWebIntent(Context context, String url) {
        return ServiceRouter.getService(WebService.class).createForceLoginWebIntent((Activity) context, url);
    }
}
