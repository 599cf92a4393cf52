/*
 * Clips its drawing to a rounded rectangle rebuilt on every draw from the current width and
 * height.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners (6 dp).
 */
public class CustomRoundAngleImagView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public CustomRoundAngleImagView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp turned into pixels: density 3 gives 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip is applied before super.onDraw, so the image drawn there is cut at the corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
