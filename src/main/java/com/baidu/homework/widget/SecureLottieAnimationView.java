package com.baidu.homework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A Lottie view whose playback errors (a missing or bad animation) are ignored instead of crashing the page.
 */
public class SecureLottieAnimationView extends LottieAnimationView {
    public SecureLottieAnimationView(Context context) {
        super(context);
    }

    public SecureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
