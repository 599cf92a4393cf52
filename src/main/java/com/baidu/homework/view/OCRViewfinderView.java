/*
 * Draws a centred frame over the camera preview and dims the four strips around it. getFramingRect
 * sizes the frame from the size given by setSurfaceViewSize, and uses the view's own size until
 * one is set. onDraw draws from that same rectangle, so the drawn frame and the reported one
 * match.
 */
package com.baidu.homework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The OCR viewfinder: a frame over the preview (80% of its width, 60% of its height, centred) with the outside
 * dimmed. Only text inside the frame is recognised.
 */
public class OCRViewfinderView extends View {
    private final Paint dim = new Paint();
    private final Paint border = new Paint();
    private int surfaceWidth;
    private int surfaceHeight;

    public OCRViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, turned into pixels by the screen density.
        border.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setSurfaceViewSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // Redraws so the frame follows the new size straight away.
        invalidate();
    }

    public Rect getFramingRect() {
        // A size of zero or less falls back to the view's laid-out size.
        int w = surfaceWidth > 0 ? surfaceWidth : getWidth();
        int h = surfaceHeight > 0 ? surfaceHeight : getHeight();
        // Multiplying before dividing keeps integer precision. For example, 1000x600 gives fw 800
        // and fh 360, left 100 and top 120, so the rect is (100,120,900,480).
        int fw = w * 8 / 10;
        int fh = h * 6 / 10;
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect r = getFramingRect();
        // The top and bottom strips span the full width, while the side strips cover only the band
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), r.top, dim);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, r.top, r.left, r.bottom, dim);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dim);
        canvas.drawRect(r, border);
    }
}
