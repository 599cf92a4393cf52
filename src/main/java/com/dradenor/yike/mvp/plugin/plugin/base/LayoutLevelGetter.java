package com.dradenor.yike.mvp.plugin.plugin.base;

import android.view.ViewGroup;

/**
 * The layers of a room page that plugins put their views into.
 */
public interface LayoutLevelGetter {
    ViewGroup getLecture();

    ViewGroup getRoot();

    ViewGroup getControlBar();

    ViewGroup getLeftView();
}
