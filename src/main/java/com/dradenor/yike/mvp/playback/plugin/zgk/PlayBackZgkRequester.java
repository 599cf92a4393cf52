package com.dradenor.yike.mvp.playback.plugin.zgk;

import android.widget.FrameLayout;

/**
 * Where the subjective question card shows.
 */
public interface PlayBackZgkRequester {
    FrameLayout getParentView();
}
