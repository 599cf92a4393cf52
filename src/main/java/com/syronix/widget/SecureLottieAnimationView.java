/*
 * A LottieAnimationView that catches any RuntimeException thrown while drawing a frame and logs it
 * under the tag "SecureLottie". Only that frame is lost: the view stays in the layout. The three
 * constructors pass their arguments straight to the base view.
 */
package com.syronix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A lottie view whose drawing failures (a broken composition) are logged instead of crashing the screen.
 */
public class SecureLottieAnimationView extends LottieAnimationView {
    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only drawing is guarded; exceptions from setting or playing a composition still propagate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Log.e("SecureLottie", "draw failed", e);
        }
    }
}
