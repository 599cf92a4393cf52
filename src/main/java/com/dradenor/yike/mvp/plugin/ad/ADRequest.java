package com.dradenor.yike.mvp.plugin.ad;

import android.view.ViewGroup;

/**
 * What the ad plugin asks of its owner: where to show the ad, and a note that an ad was shown.
 */
public interface ADRequest {
    ViewGroup getParentView();

    void played(String url);
}
