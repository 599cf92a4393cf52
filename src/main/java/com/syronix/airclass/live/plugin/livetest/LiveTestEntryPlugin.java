/*
 * Shows a class test page in a JavaScript-enabled WebView laid over the activity's content root,
 * and removes it again. Showing always closes any earlier page first, so at most one test view
 * exists. A null exam or an empty URL leaves no page shown.
 */
package com.syronix.airclass.live.plugin.livetest;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.common.net.model.v1.Lessonstatus;

/**
 * The class test (堂堂测) of the older live room screen: its page opens over the screen's content and closes again.
 */
public class LiveTestEntryPlugin {
    private final Activity activity;
    private WebView testView;

    public LiveTestEntryPlugin(Activity activity) {
        this.activity = activity;
    }

    public void showClassTest(Lessonstatus.ExamInfo exam) {
        closeClassTest();
        if (exam == null || TextUtils.isEmpty(exam.classTestUrl)) {
            return;
        }
        testView = new WebView(activity);
        testView.getSettings().setJavaScriptEnabled(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(testView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        testView.loadUrl(exam.classTestUrl);
    }

    public void closeClassTest() {
        if (testView != null) {
            ((ViewGroup) testView.getParent()).removeView(testView);
            testView.destroy();
            testView = null;
        }
    }
}
