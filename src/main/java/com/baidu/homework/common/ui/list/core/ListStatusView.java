package com.baidu.homework.common.ui.list.core;

import android.view.View;

/**
 * A page's content view, or its no-network view.
 */
public class ListStatusView {
    public enum ViewState {
        MAIN_VIEW, NO_NETWORK_VIEW
    }

    private final StateOverlay overlay;

    public ListStatusView(View contentView, View noNetworkView) {
        overlay = new StateOverlay(contentView);
        overlay.setStateView(noNetworkView);
    }

    public void showView(ViewState state) {
        overlay.showState(state == ViewState.NO_NETWORK_VIEW);
    }
}
