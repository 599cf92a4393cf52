package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.baidu.homework.common.ui.list.core.ListStatusView;

/**
 * The no-network view of a page, over its content; its button retries.
 */
public class NoNetworkView extends ListStatusView {
    public NoNetworkView(Activity activity, View contentView, View errorView, Button retryButton,
                         View.OnClickListener retryListener, Object networkHelper) {
        super(contentView, errorView);
        if (retryButton != null) {
            retryButton.setOnClickListener(retryListener);
        }
    }
}
