package com.work.debugplugin.config.callback;

import android.view.View;

public interface BusinessViewProvider {
    View getBusinessView();
}
