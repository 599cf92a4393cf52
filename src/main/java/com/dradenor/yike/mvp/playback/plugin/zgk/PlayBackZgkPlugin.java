package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The subjective question card (主观卡, plugin id 17) of a recorded lesson: its page opens over
 * the courseware's stage when the recorded signal opens it, and closes with the closing signal.
 */
public class PlayBackZgkPlugin {
    private final PlayBackZgkInputer inputer;
    private final PlayBackZgkRequester requester;
    private WebView cardView;
    private long interactId;

    public PlayBackZgkPlugin(PlayBackZgkInputer inputer, PlayBackZgkRequester requester) {
        this.inputer = inputer;
        this.requester = requester;
    }

    public void open(long interactId, String url) {
        FrameLayout parent = requester.getParentView();
        if (TextUtils.isEmpty(url) || parent == null) {
            return;
        }
        close(this.interactId);
        this.interactId = interactId;
        cardView = new WebView(inputer.activity);
        cardView.getSettings().setJavaScriptEnabled(true);
        parent.addView(cardView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cardView.loadUrl(url);
    }

    /**
     * Closes the card of this interaction (any card when the id is 0).
     */
    public void close(long interactId) {
        if (cardView == null || (interactId != 0 && interactId != this.interactId)) {
            return;
        }
        if (cardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cardView.getParent()).removeView(cardView);
        }
        cardView.destroy();
        cardView = null;
        this.interactId = 0;
    }
}
