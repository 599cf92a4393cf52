package com.baidu.homework.common.camera.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A camera control icon that turns with the device (see {@link RotationUtils}).
 */
public class RotateAnimImageView extends ImageView {
    public RotateAnimImageView(Context context) {
        super(context);
    }

    public RotateAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotate(int degree) {
        RotationUtils.rotateView(this, degree);
    }
}
