/*
 * Wraps one SurfaceView that fills this FrameLayout; init creates and adds it from the
 * constructor, getNewInnerView hands that same instance out, and release detaches it from the
 * layout.
 */
package com.syronix.player.render;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionRenderPreviewView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect

    private SurfaceView surfaceView;

    public UnionRenderPreviewView(Context context) {
        super(context);
        init(context);
    }

    /**
     * If a patch handles this call, no surface is created and getNewInnerView returns null.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25443, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getNewInnerView() {
        return surfaceView;
    }

    /**
     * Only detaches children; surfaceView still references the same view, so getNewInnerView keeps
     * returning it afterwards.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25444, new Class[0], void.class).isSupported) {
            return;
        }
        removeAllViews();
    }
}
