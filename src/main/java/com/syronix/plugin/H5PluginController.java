package com.syronix.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.PluginStatusProvider;
import com.syronix.plugin.listener.IGetLectureAreaListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The courseware plugin web views of a room page.
 */
public class H5PluginController {

    protected final Activity activity;

    /** Signal operation that closes a plugin page. */
    public static final int OPTYPE_CLOSE = 5;

    private final Map<String, H5PluginConfig> webViewMap = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IGetLectureAreaListener lectureAreaListener;

    public H5PluginController(Activity activity) {
        this.activity = activity;
    }

    public void setLectureAreaListener(IGetLectureAreaListener listener) {
        this.lectureAreaListener = listener;
    }

    /** The room's plugin status; the pages here don't report to it. */
    public void setShowH5PluginCurStatus(PluginStatusProvider provider) {
    }

    /** The plugin pages showing, by url. */
    public Map<String, H5PluginConfig> getWebViewMap() {
        return webViewMap;
    }

    /**
     * A courseware signal: {"optype", "webBudelData": {"pid", "url"}}. Close (5) hides the page,
     * any other operation shows it.
     */
    public void optPlugin(int msgType, long msgId, String msgData) {
        try {
            JSONObject object = new JSONObject(msgData);
            JSONObject webData = object.optJSONObject("webBudelData");
            if (webData == null) {
                return;
            }
            String url = webData.optString("url");
            int pid = webData.optInt("pid");
            if (object.optInt("optype") == OPTYPE_CLOSE) {
                hide(url, pid);
            } else {
                show(url, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the page a whole-page JSON ({"pid", "url"}) names. */
    public void showByWholeConstructor(String json) {
        try {
            JSONObject object = new JSONObject(json);
            show(object.optString("url"), object.optInt("pid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url in a plugin web view in the lecture area (the plugin's own parent first), or over the page's content
     * without a lecture area. A url is kept only once its web view is made, so a show without a parent can come again.
     */
    public void show(String url, int pid) {
        if (url == null || url.isEmpty() || webViewMap.containsKey(url)) {
            return;
        }
        H5PluginConfig config = new H5PluginConfig();
        config.id = pid;
        config.url = url;
        ViewGroup parent = null;
        if (lectureAreaListener != null) {
            parent = lectureAreaListener.getCustomParent(pid);
            if (parent == null) {
                parent = lectureAreaListener.getLectureArea();
            }
        } else if (activity != null) {
            // a page's own controller, with no lecture area: the page's content
            parent = activity.findViewById(android.R.id.content);
        }
        if (parent != null && activity != null) {
            config.webView = new HybridWebView(activity);
            parent.addView(config.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            config.webView.loadUrl(url);
            webViewMap.put(url, config);
        }
    }

    public void hide(String url, int pid) {
        H5PluginConfig config = webViewMap.remove(url);
        if (config != null && config.webView != null) {
            if (config.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.webView.getParent()).removeView(config.webView);
            }
            config.webView.destroy();
        }
    }

    /** Hides the pages (url to pid) after delayMillis. */
    public void hideDelay(final Map<String, Integer> pages, long delayMillis) {
        handler.postDelayed(() -> {
            for (Map.Entry<String, Integer> entry : pages.entrySet()) {
                hide(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue());
            }
        }, delayMillis);
    }

    public void hideAll() {
        List<String> urls = new ArrayList<>(webViewMap.keySet());
        for (String url : urls) {
            hide(url, 0);
        }
    }

    public void onStart() {
    }

    public void onResume(boolean fromPip) {
        for (H5PluginConfig config : webViewMap.values()) {
            if (config.webView != null) {
                config.webView.onResume();
            }
        }
    }

    public void onPause(boolean toPip) {
        for (H5PluginConfig config : webViewMap.values()) {
            if (config.webView != null) {
                config.webView.onPause();
            }
        }
    }

    public void onStop(boolean toPip) {
    }

    /** Hands the room's activity result to the pages' actions, as a hybrid screen hands it to its page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (H5PluginConfig config : webViewMap.values()) {
            if (config.webView != null) {
                config.webView.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        hideAll();
    }
}
