/*
 * RelativeLayout that clips its children to a rounded rectangle the size of the view, then draws
 * an optional stroke on top, outside that clip. Each setter calls invalidate, so a change shows on
 * the next draw. The radius defaults to 0, which gives square corners, and a stroke width of 0
 * draws no stroke.
 */
package com.baidu.homework.livecommon.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with rounded corners and an optional stroke.
 */
public class RCRelativeLayout extends RelativeLayout {
    private float radius;
    private int strokeWidth;
    private int strokeColor;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the children, so the stroke after them is drawn
        // unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            // The stroke is centred on the rectangle's edge, so insetting by half its width keeps
            // all of it inside the view. A 4 px stroke on 100×50 uses 2,2 to 98,48 and paints 0 to
            // 4 px. rect is reset at the start of each draw, so the inset never builds up.
            rect.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }
}
