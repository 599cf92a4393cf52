/*
 * Stacks four full-size frame layers in one frame layout and hands each out through a getter for
 * other code to fill.
 */
package com.dradenor.yike.mvp.container.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The courseware area: the containers' layer with, over it, the stage and the upper and lower web
 * layers of the live room.
 */
public class LectureContainerView extends FrameLayout {

    private final FrameLayout containerLayer;
    private final FrameLayout stage;
    private final FrameLayout upWeb;
    private final FrameLayout belowWeb;

    public LectureContainerView(Context context) {
        super(context);
        // The order of these calls sets the drawing order, since the layer added first is drawn
        // lowest. The lower web layer sits under the containers, then the stage, with the upper
        // web layer on top; reordering the calls changes what covers what.
        belowWeb = layer(context);
        containerLayer = layer(context);
        stage = layer(context);
        upWeb = layer(context);
    }

    private FrameLayout layer(Context context) {
        FrameLayout layer = new FrameLayout(context);
        addView(layer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    public FrameLayout getContainerLayer() {
        return containerLayer;
    }

    public FrameLayout getStageOnContainner() {
        return stage;
    }

    public FrameLayout getFragmentMvpUpWebLayout() {
        return upWeb;
    }

    public FrameLayout getFragmentMvpBelowWebLayout() {
        return belowWeb;
    }
}
