package com.syronix.module.api.web;

import android.app.Activity;
import android.content.Intent;

/**
 * Intents of the app's web page screen for a URL, plain or one that asks for sign-in first.
 */
public interface WebService {
    Intent createWebIntent(Activity activity, String url);

    Intent createForceLoginWebIntent(Activity activity, String url);
}
