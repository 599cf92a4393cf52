/*
 * Builds, on first need, one full-screen overlay on the activity's content, with centred text and
 * a back button at the top left, and then shows or hides it. showView sets the text and click
 * action for the requested state and shows the overlay; showMainView hides it. The listeners and
 * error code are read each time showView runs, so set them before showing the state they belong
 * to.
 */
package com.dradenor.yike.mvp.view.load;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one state view (loading, the loading placeholder, error, no network) over the page's
 * content, or none (the main view). The error and no-network views retry on a click.
 */
public class MvpViewUtil {

    private final Activity activity;
    private FrameLayout overlay;
    private TextView stateView;
    private TextView backView;
    /**
     * Starts as MAIN_VIEW and records the last requested state, even when the overlay could not be
     * built.
     */
    private ViewType current = ViewType.MAIN_VIEW;
    private View.OnClickListener errorViewListener;
    private View.OnClickListener noNetViewListener;
    /**
     * Never null: setErrorCode turns null into an empty string, which showView reads as having no
     * code.
     */
    private String errorCode = "";

    public MvpViewUtil(Activity activity) {
        this.activity = activity;
    }

    private void ensureOverlay() {
        // Built at most once. With a null activity it stays null, and every later call that needs
        // the overlay does nothing.
        if (overlay != null || activity == null) {
            return;
        }
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.rgb(0x20, 0x24, 0x30));
        // Clickable, so taps on the overlay are taken by it instead of reaching the page
        // underneath.
        overlay.setClickable(true);
        overlay.setVisibility(View.GONE);
        stateView = new TextView(activity);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        overlay.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backView = new TextView(activity);
        backView.setTextColor(Color.WHITE);
        backView.setText("<");
        backView.setPadding(32, 16, 32, 16);
        overlay.addView(backView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // If the activity has no content view, the overlay is built but never attached, so showing
        // it changes nothing on screen.
        if (content != null) {
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showView(ViewType type) {
        // A null type is treated the same as the main view.
        if (type == null || type == ViewType.MAIN_VIEW) {
            showMainView();
            return;
        }
        ensureOverlay();
        // current is set before the null check, so getCurrentViewType reports the request even
        // when nothing could be shown.
        current = type;
        if (overlay == null) {
            return;
        }
        overlay.setVisibility(View.VISIBLE);
        switch (type) {
            case ERROR_VIEW:
                // The code is appended in parentheses when it is set; for example, errorCode "502"
                // gives the retry text followed by (502).
                stateView.setText(errorCode.isEmpty() ? "加载失败，点击重试" : "加载失败，点击重试 (" + errorCode + ")");
                // Uses the listener stored at this moment; a listener set later takes effect only
                // on the next showView.
                stateView.setOnClickListener(errorViewListener);
                break;
            case NO_NETWORK_VIEW:
                stateView.setText("网络未连接，点击重试");
                stateView.setOnClickListener(noNetViewListener);
                break;
            // The placeholder state shows the overlay with no text and no click action.
            case LOADING_BACKGROUND_VIEW:
                stateView.setText("");
                stateView.setOnClickListener(null);
                break;
            default:
                stateView.setText("加载中");
                stateView.setOnClickListener(null);
                break;
        }
    }

    public void showMainView() {
        current = ViewType.MAIN_VIEW;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public ViewType getCurrentViewType() {
        return current;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode == null ? "" : errorCode;
    }

    public void setErrorViewListener(View.OnClickListener listener) {
        errorViewListener = listener;
    }

    public void setNoNetViewListener(View.OnClickListener listener) {
        noNetViewListener = listener;
    }

    public void setBackListener(View.OnClickListener listener) {
        // Builds the overlay early if needed, so the back button exists to take the listener even
        // before any state has been shown.
        ensureOverlay();
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
    }
}
