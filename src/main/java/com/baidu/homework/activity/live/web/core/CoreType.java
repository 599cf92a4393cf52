package com.baidu.homework.activity.live.web.core;

import android.app.Activity;
import android.view.View;

import com.syronix.page.factory.ScaleType;

/**
 * The state helper of a tab's hybrid page: a retry hands the page's root to the page's retry listener.
 */
public class CoreType extends ScaleType {
    private final View rootView;
    private final View.OnClickListener retryListener;

    public CoreType(Activity activity, View rootView, View.OnClickListener retryListener) {
        this.rootView = rootView;
        this.retryListener = retryListener;
    }

    @Override
    public void onRetry() {
        if (retryListener != null) {
            retryListener.onClick(rootView);
        }
    }
}
