package com.syronix.action;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.WebActionContainer;

/** Finds web actions by name for pages and native callers. */
public class HybridActionManager {
    private static final HybridActionManager INSTANCE = new HybridActionManager();

    public static HybridActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The action for a name: the web view's own instance when a view is given, else a new one.
     * A name no table holds gives a DefaultAction.
     */
    public WebAction getWebAction(HybridWebView webView, String actionName) {
        if (webView != null) {
            return webView.getAction(actionName);
        }
        return WebActionContainer.newAction(actionName);
    }
}
