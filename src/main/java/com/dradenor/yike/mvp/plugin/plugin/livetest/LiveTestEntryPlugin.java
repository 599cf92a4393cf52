package com.dradenor.yike.mvp.plugin.plugin.livetest;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;

/**
 * The class test (堂堂测) of a room: its page opens over the page's parent view when the teacher
 * starts the test and closes when the teacher ends it. A student who already handed it in (and a
 * recorded lesson of one) sees the result page instead.
 */
public class LiveTestEntryPlugin {

    private final LiveTestInfo info;
    private final LiveTestRequest request;
    private WebView testView;

    private LiveTestEntryPlugin(LiveTestInfo info, LiveTestRequest request) {
        this.info = info;
        this.request = request;
    }

    public static LiveTestEntryPlugin newLiveTestEntryPlugin(LiveTestInfo info, LiveTestRequest request, H5PluginController controller) {
        return new LiveTestEntryPlugin(info, request);
    }

    /**
     * Opens the test page: {classTestUrl, resultUrl}.
     */
    public void showClassTest(JSONObject exam) {
        String url = info.submit == 1 ? exam.optString("resultUrl") : exam.optString("classTestUrl");
        ViewGroup parent = request.getParentView();
        if (TextUtils.isEmpty(url) || parent == null) {
            return;
        }
        closeClassTest();
        testView = new WebView(info.activity);
        testView.getSettings().setJavaScriptEnabled(true);
        parent.addView(testView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        testView.loadUrl(url);
        request.setServiceActive();
    }

    public void closeClassTest() {
        if (testView != null) {
            if (testView.getParent() instanceof ViewGroup) {
                ((ViewGroup) testView.getParent()).removeView(testView);
            }
            testView.destroy();
            testView = null;
        }
    }
}
