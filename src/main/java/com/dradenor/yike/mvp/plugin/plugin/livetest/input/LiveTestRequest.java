package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

import android.view.ViewGroup;

/**
 * What the class test asks of its page.
 */
public interface LiveTestRequest {
    void onSubmit();

    void setServiceActive();

    ViewGroup getCourseWareRoot();

    ViewGroup getParentView();
}
