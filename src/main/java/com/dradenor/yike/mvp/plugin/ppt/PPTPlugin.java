/*
 * Builds the courseware area: an outer frame holds the courseware frame, which carries the web
 * view and the per-priority video areas, and a stage frame stacked above it. A WebViewClient
 * drives the load status in FeStatusManger through loading, ready and failed, and loadUrl resets
 * it to loading. Signals for page recovery are packed into JSON and handed to the page's
 * window.recoverPage, and then finishRecoverInvoke is posted to the main thread. Lifecycle calls
 * pause, resume and finally destroy the web view; after onDestroy, the calls that need the view do
 * nothing.
 */
package com.dradenor.yike.mvp.plugin.ppt;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The courseware (FE) of a room page: a web view showing the lesson's courseware, with the
 * areas that other plugins lay over it. Recorded signals reach the page through
 * {@link #directTransmitDataToFe}, which restores a page from its signals.
 */
public class PPTPlugin implements IPresenter {

    private final PPTInfo info;
    private final FeStatusManger feStatusManger = new FeStatusManger();
    /**
     * Main-looper handler used to post recovery completion; it is cleared on destroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout containerView;
    private final FrameLayout pptView;
    private final FrameLayout stageOnContainer;
    /**
     * One frame per priority, keyed by the priority number.
     */
    private final SparseArray<FrameLayout> videoAreas = new SparseArray<FrameLayout>();
    private WebView webView;

    public PPTPlugin(PPTInfo info, PPTRequest request) {
        this.info = info;
        containerView = new FrameLayout(info.activity);
        pptView = new FrameLayout(info.activity);
        containerView.addView(pptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = new WebView(info.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                feStatusManger.setFeStatus(FeStatusManger.STATUS_LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so a failure already recorded is
                // not overwritten with ready.
                if (!feStatusManger.isLoadFail()) {
                    feStatusManger.setFeStatus(FeStatusManger.STATUS_READY);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a main-frame error, or one with no request, marks the load failed; failing
                // images or scripts are ignored.
                if (request == null || request.isForMainFrame()) {
                    feStatusManger.setFeStatus(FeStatusManger.STATUS_LOAD_FAIL);
                }
            }
        });
        pptView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stageOnContainer = new FrameLayout(info.activity);
        // Added after the courseware frame, so the stage draws above the web view and every video
        // area.
        containerView.addView(stageOnContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts the first load at once, marking the status as loading before the page begins.
        loadUrl(info.url);
    }

    public ViewGroup getPPTContainerView() {
        return containerView;
    }

    public ViewGroup getPPTView() {
        return pptView;
    }

    public WebView getWebView() {
        return webView;
    }

    public FrameLayout getStageOnContainner() {
        return stageOnContainer;
    }

    /**
     * The area over the courseware for video of the given priority, made on first use.
     */
    public ViewGroup getVideoArea(int priority) {
        FrameLayout area = videoAreas.get(priority);
        if (area == null) {
            area = new FrameLayout(info.activity);
            // Appended after the web view, so each new area draws above it and above areas made
            // earlier, whatever the priority values.
            pptView.addView(area, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            videoAreas.put(priority, area);
        }
        return area;
    }

    public FeStatusManger getFeStatusManger() {
        return feStatusManger;
    }

    /**
     * Loads the courseware again; an empty url means the lesson's own.
     */
    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        // Null or empty falls back to the lesson's url, so loadUrl("") reloads the courseware
        // itself.
        String target = TextUtils.isEmpty(url) ? info.url : url;
        feStatusManger.setFeStatus(FeStatusManger.STATUS_LOADING);
        webView.loadUrl(target);
    }

    /**
     * Hands the signals of a page (up to the current one, in order) to the courseware, which
     * redraws the page from them; the page takes single signals again once they are handed on.
     */
    public void directTransmitDataToFe(boolean isSeek, String pageId, ArrayList<SignalItem> items) {
        JSONObject data = new JSONObject();
        try {
            data.put("isSeek", isSeek);
            data.put("pageId", pageId);
            JSONArray list = new JSONArray();
            for (SignalItem item : items) {
                // Each entry carries the signal number and message from the item's data, plus its
                // package id and timestamp, in list order.
                JSONObject signal = new JSONObject();
                signal.put("sig_no", item.data.sig_no);
                signal.put("msg", item.data.msg);
                signal.put("packageId", item.packageId);
                signal.put("ts", item.ts);
                list.put(signal);
            }
            data.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendToFe("recoverPage", data);
        // Posted rather than run inline, so the status manager hears of the finished recovery on a
        // later pass of the main loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                feStatusManger.finishRecoverInvoke();
            }
        });
    }

    /**
     * Calls the courseware's handler of the given event with its data.
     */
    public void sendToFe(String event, JSONObject data) {
        if (webView != null) {
            // For the event recoverPage this evaluates window.recoverPage &&
            // window.recoverPage({...}), so a page without that handler does nothing; the JSON
            // text serves as the object literal and the result is discarded.
            webView.evaluateJavascript("window." + event + " && window." + event + "(" + data + ")", null);
        }
    }

    @Override
    public LiveBaseActivity getActivity() {
        // Null when the hosting activity is not a LiveBaseActivity.
        return info.activity instanceof LiveBaseActivity ? (LiveBaseActivity) info.activity : null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Pending posts are removed first, so a queued recovery completion cannot reach the
        // released status manager.
        handler.removeCallbacksAndMessages(null);
        feStatusManger.release();
        if (webView != null) {
            webView.destroy();
            // Cleared so that loadUrl, sendToFe and the lifecycle calls skip the destroyed view.
            webView = null;
        }
    }

    @Override
    public void finish() {
    }
}
