package com.baidu.homework.common.camera.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A camera tip text that turns with the device (see {@link RotationUtils}).
 */
public class RotateAnimTextView extends TextView {
    public RotateAnimTextView(Context context) {
        super(context);
    }

    public RotateAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotate(int degree) {
        RotationUtils.rotateView(this, degree);
    }
}
