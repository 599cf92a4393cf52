package com.dradenor.yike.mvp.mix.ppt;

import android.content.Context;

import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;

/** The courseware status view of the mixed room. */
public class MixPPTStatusView extends PPTStatusView {
    public MixPPTStatusView(Context context) {
        super(context);
    }
}
