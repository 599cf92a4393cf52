/*
 * Wraps a StateOverlay: asking for the no-network state shows that view over or in place of the
 * main view, and any other state hides it again.
 */
package com.baidu.homework.common.ui.list.core;

import android.view.View;

/**
 * A page's main view, or its no-network view.
 */
public class ListStateView {
    public enum ViewState {
        MAIN_VIEW, NO_NETWORK_VIEW
    }

    private final StateOverlay overlay;

    public ListStateView(View mainView, View noNetworkView) {
        overlay = new StateOverlay(mainView);
        overlay.setStateView(noNetworkView);
    }

    public void showView(ViewState state) {
        overlay.showState(state == ViewState.NO_NETWORK_VIEW);
    }
}
