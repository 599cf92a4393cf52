package com.dradenor.yike.mvp.plugin.plugin.interactchat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A chat button (edit or hot words) put into its slot in the room. After a message is sent it shows
 * the seconds left until the next one may be sent; muted, it shows dimmed.
 */
public class InteractButtonView {

    public enum ButtonType {
        editButton, hotWordButton
    }

    public final ButtonType type;
    private final FrameLayout root;
    private final TextView loading;
    private long loadingEnd;

    public InteractButtonView(Context context, ButtonType type, int imageRes) {
        this.type = type;
        root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        root.addView(image);
        loading = new TextView(context);
        loading.setVisibility(View.GONE);
        root.addView(loading);
    }

    /** Puts the button into its slot; the view it takes the place of is hidden. */
    public void addInteractButton(ViewGroup layoutParent, View hideView) {
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }
        if (root.getParent() == null && layoutParent != null) {
            layoutParent.addView(root);
        }
    }

    public void setClickStatus(boolean enable) {
        root.setAlpha(enable ? 1f : 0.4f);
    }

    /** Shows the wait after a send: interval ms, counted down in seconds. */
    public void setShowLoading(int visibility, long interval) {
        loading.setVisibility(visibility);
        loadingEnd = System.currentTimeMillis() + interval;
        tick();
    }

    public void hideLoading() {
        loadingEnd = 0;
        loading.removeCallbacks(ticker);
        loading.setVisibility(View.GONE);
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private void tick() {
        long left = loadingEnd - System.currentTimeMillis();
        if (left <= 0) {
            hideLoading();
            return;
        }
        loading.setText(String.valueOf((left + 999) / 1000));
        loading.postDelayed(ticker, Math.min(left, 1000));
    }
}
