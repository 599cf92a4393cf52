package com.baidu.homework.common.ui.list.core;

import android.view.View;

/**
 * A page's content view, or its no-network view: {@link ListStateView} under this name.
 */
public class ListStatusView extends ListStateView {
    public ListStatusView(View contentView, View noNetworkView) {
        super(contentView, noNetworkView);
    }
}
