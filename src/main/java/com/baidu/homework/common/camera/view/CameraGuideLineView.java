/*
 * Draws a rule-of-thirds grid over the camera preview. It paints two horizontal and two vertical
 * one-pixel lines in translucent white at one third and two thirds of the canvas size.
 */
package com.baidu.homework.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraGuideLineView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint line = new Paint();

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // lineColor is declared below, but instance field initializers run before this constructor
        // body, so the value is already set here.
        line.setColor(lineColor);
    }

    /**
     * ARGB value: white with alpha 0xcc, so the lines are partly see-through.
     */
    private final int lineColor = 0xccffffff;

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6022, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int totalWidth = canvas.getWidth();
        int totalHeight = canvas.getHeight();
        // Integer division places the lines. For example, a height of 1920 puts horizontal lines
        // at y 640 and 1280, each one pixel tall.
        int margin_top = totalHeight / 3;
        canvas.drawRect(0, margin_top, totalWidth, margin_top + 1, line);
        int margin_top_2 = totalHeight * 2 / 3;
        canvas.drawRect(0, margin_top_2, totalWidth, margin_top_2 + 1, line);
        int margin_left = totalWidth / 3;
        canvas.drawRect(margin_left, 0, margin_left + 1, totalHeight, line);
        int margin_left_2 = totalWidth * 2 / 3;
        canvas.drawRect(margin_left_2, 0, margin_left_2 + 1, totalHeight, line);
        super.onDraw(canvas);
    }


}
