package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.view.View;

/**
 * Switches a page between its main view and the view set for another state (the error view).
 */
public class StateViewSwitcher {
    public enum ViewType {
        MAIN_VIEW, ERROR_VIEW
    }

    private final StateOverlay overlay;

    public StateViewSwitcher(Activity activity, View mainView, Object options) {
        overlay = new StateOverlay(mainView);
    }

    public void setViewForType(ViewType type, View view) {
        if (type == ViewType.ERROR_VIEW) {
            overlay.setStateView(view);
        }
    }

    public void showView(ViewType type) {
        overlay.showState(type == ViewType.ERROR_VIEW);
    }
}
