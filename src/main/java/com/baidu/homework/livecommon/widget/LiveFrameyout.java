/*
 * FrameLayout that forwards each onSizeChanged to one optional listener, after the framework has
 * handled it. Setting a listener replaces the previous one, and null stops the reports.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells a listener when its size changes.
 */
public class LiveFrameyout extends FrameLayout {

    public interface SizeChangedListener {
        /**
         * oldw and oldh are 0 when the view gets its first size after joining the hierarchy.
         */
        void onSizeChange(int w, int h, int oldw, int oldh);
    }

    /** The same listener under the name some pages use. */
    public interface OnSizeChangedListener extends SizeChangedListener {
    }

    private SizeChangedListener listener;

    public LiveFrameyout(Context context) {
        super(context);
    }

    public LiveFrameyout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChange(w, h, oldw, oldh);
        }
    }
}
