package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.baidu.homework.common.ui.list.core.ListStateView;

/**
 * The no-network view of a page, over the page's root; its button retries.
 */
public class NetworkErrorPresenter extends ListStateView {
    public NetworkErrorPresenter(Activity activity, View rootView, View errorView, Button retryButton,
                                 View.OnClickListener retryListener, int errorStyle) {
        super(rootView, errorView);
        if (retryButton != null) {
            retryButton.setOnClickListener(retryListener);
        }
    }
}
