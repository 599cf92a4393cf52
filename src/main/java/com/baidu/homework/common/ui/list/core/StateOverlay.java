package com.baidu.homework.common.ui.list.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows a state view (error, no network) over or in place of a page's main view.
 */
class StateOverlay {
    private final View mainView;
    private View stateView;

    StateOverlay(View mainView) {
        this.mainView = mainView;
    }

    void setStateView(View stateView) {
        this.stateView = stateView;
    }

    /**
     * The state view goes into the main view when it is a plain container, else beside it (the main view hides).
     */
    void showState(boolean show) {
        if (stateView == null || mainView == null) {
            return;
        }
        boolean inside = mainView instanceof ViewGroup && !(mainView instanceof WebView);
        ViewGroup parent = inside ? (ViewGroup) mainView : (ViewGroup) mainView.getParent();
        if (show && stateView.getParent() == null && parent != null) {
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        stateView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!inside) {
            mainView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
