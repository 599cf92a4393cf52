/*
 * Holds the download page's progress and failure views and, when a request fails, hides the first
 * and shows the second; either view may be null and is then skipped.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view;

import android.view.View;

/**
 * The download page's views: the progress and the failure view.
 */
public class LiveDownManger {

    private final View progressView;
    private final View failView;

    public LiveDownManger(View progressView, View failView) {
        this.progressView = progressView;
        this.failView = failView;
    }

    public void showNetRequestFailView() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (failView != null) {
            failView.setVisibility(View.VISIBLE);
        }
    }
}
