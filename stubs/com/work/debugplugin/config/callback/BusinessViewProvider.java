package com.work.debugplugin.config.callback;

import android.view.View;

/** Stand-in for the debug library's callback that gives the panel the page's own (business) view. */
public interface BusinessViewProvider {
    View getBusinessView();
}
